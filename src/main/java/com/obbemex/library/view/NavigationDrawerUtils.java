/*
 * Stops the right-hand drawer of a DrawerLayout from opening by an edge swipe: reflection reaches
 * the layout's private right ViewDragHelper and sets its edge size to zero. A missing field or
 * denied access prints a stack trace and returns, leaving the drawer unchanged.
 */
package com.obbemex.library.view;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;

public class NavigationDrawerUtils {

    public static void disableNavigationRightDragging(DrawerLayout drawerLayout) {
        Field mRightDragger;
        try {
            // getDeclaredField looks only at the runtime class itself, so for a subclass of
            // DrawerLayout the field is not found and the method returns here.
            mRightDragger = drawerLayout.getClass().getDeclaredField("mRightDragger");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }
        mRightDragger.setAccessible(true);
        if (mRightDragger != null) {
            mRightDragger.setAccessible(true);
        }

        ViewDragHelper mRightDraggerObj = null;
        if (mRightDragger != null) {
            try {
                mRightDraggerObj = (ViewDragHelper) mRightDragger.get(drawerLayout);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            }
        }

        Field mEdgeSize = null;
        if (mRightDraggerObj != null) {
            try {
                mEdgeSize = mRightDraggerObj.getClass().getDeclaredField("mEdgeSize");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return;
            }
        }
        if (mEdgeSize != null) {
            mEdgeSize.setAccessible(true);
        }

        if (mEdgeSize != null) {
            try {
                mEdgeSize.getInt(mRightDraggerObj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            }
        }
        if (mEdgeSize != null) {
            try {
                // With an edge size of zero, touches inside the view are not treated as starting
                // at the right edge, so the helper does not begin an edge drag.
                mEdgeSize.setInt(mRightDraggerObj, 0);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}

package com.obbemex.houseads2.utils.content.menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/** A menu that a menu resource can be inflated into without an action bar. */
public class ActionMenu extends MenuBuilder {

    public ActionMenu(Context context) {
        super(context);
    }
}

/*
 * Number-format locales on offer, whose declaration order LocaleTypeUtil uses as list positions.
 */
package com.obbemex.unitconverter.helper;

public enum LocaleType {
    ROOT,
    CY_GP,  //"cy", "GP"
    DE_CH,
    EN_IN,
    DJE_NE,
    FR_FR,
    CA_FR;
}

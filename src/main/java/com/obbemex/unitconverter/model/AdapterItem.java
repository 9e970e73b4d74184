/*
 * Empty abstract base type; GridItem extends it to act as an adapter item.
 */
package com.obbemex.unitconverter.model;

public abstract class AdapterItem {
}

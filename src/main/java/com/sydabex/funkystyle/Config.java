/*
 * Integer levels for the model and each clothing category. They key the outfit map and are looked
 * up with Type.getByLevel, so each value must be distinct.
 */
package com.sydabex.funkystyle;

public interface Config {

    public static final int TYPE_MODEL = 2;
    public static final int TYPE_LONGPANTS = 3;
    public static final int TYPE_SHOES = 4;
    public static final int TYPE_SKIRT = 5;
    public static final int TYPE_SHIRT = 6;
    public static final int TYPE_OUTERWEAR = 7;
    public static final int TYPE_BAG = 8;
    public static final int TYPE_HAIR = 9;
    public static final int TYPE_HAIR_ACCESSORIES = 10;
    public static final int TYPE_EARRINGS = 11;
    public static final int TYPE_SUNGLASSES = 12;
}

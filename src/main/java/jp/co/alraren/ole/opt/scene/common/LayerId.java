/*
 * Holds named int constants that are looked up elsewhere by name. The values are not unique: A, B
 * and C are all 50; E to H, J and M are all 11; and the three limits are all 200.
 */
package jp.co.alraren.ole.opt.scene.common;

public class LayerId {

    public static final int layerSlotA = 50;
    public static final int layerSlotB = 50;
    public static final int layerSlotC = 50;
    public static final int layerSlotD = 0;
    public static final int layerSlotE = 11;
    public static final int layerSlotF = 11;
    public static final int layerSlotG = 11;
    public static final int layerSlotH = 11;
    public static final int layerSlotI = 10;
    public static final int layerSlotJ = 11;
    public static final int layerSlotK = 5;
    public static final int layerSlotL = 6;
    public static final int layerSlotM = 11;

    public static final int layerLimitA = 200;
    public static final int layerLimitB = 200;
    public static final int layerLimitC = 200;
}

package com.evrario.gnz.secure;


/**
 * Keeps an int split over two fields: each field holds half of the bits,
 * the other half is filled with random noise.
 */
public class SecureInt {
    /**
     * evenMask and oddMask are bitwise complements, so together they cover each of the 32 bits
     * exactly once.
     */
    public static int evenMask = 0xAAAAAAAA;
    public static int oddMask = 0x55555555;

    private int storedEven = 0;
    private int storedOdd = 0;

    /**
     * Takes the evenMask bits from storedEven and the oddMask bits from storedOdd, which drops the
     * noise half of each field.
     */
    public int getValue() {
        synchronized (this) {
            return (storedEven & evenMask) | (storedOdd & oddMask);
        }
    }

    public void setValue(int value) {
        synchronized (this) {
            // Each call draws fresh noise, so the same value is stored differently every time.
            storedEven = (value & evenMask) | (com.solbelor.glengine3d.e.a_2.randomInt(Integer.MIN_VALUE, Integer.MAX_VALUE) & oddMask);
            storedOdd = (value & oddMask) | (com.solbelor.glengine3d.e.a_2.randomInt(Integer.MIN_VALUE, Integer.MAX_VALUE) & evenMask);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}

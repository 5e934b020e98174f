package com.jd.jss.sdk.exceptions.common.codec;


import java.util.Comparator;

/**
 * <p>
 * Compares two Strings using a specified {@link StringEncoder}. A specialized Comparator for
 * Strings encoded with a StringEncoder.
 */
public class StringEncoderComparator implements Comparator {

    /**
     * The StringEncoder used by this comparator.
     */
    private final StringEncoder stringEncoder;

    /**
     * Creates a new instance without a StringEncoder.
     */
    public StringEncoderComparator() {
        // With a null encoder, every call to compare throws NullPointerException. This instance is
        // only usable for comparing if that does not happen.
        this.stringEncoder = null;
    }

    /**
     * Creates a new instance using the given StringEncoder.
     * 
     * @param stringEncoder
     *            The StringEncoder used for comparisons.
     * @see Comparable
     */
    public StringEncoderComparator(final StringEncoder stringEncoder) {
        this.stringEncoder = stringEncoder;
    }

    /**
     * Compares two Strings based not on the Strings themselves, but on an encoding of the two
     * Strings using the StringEncoder this Comparator was created with. If encoding fails,
     * <code>0</code> is returned.
     * 
     * @param o1
     *            the first string to encode and then compare.
     * @param o2
     *            the second string to encode and then compare.
     * @return <code>int</code> the Comparable.compareTo() return code or 0 if encoding fails.
     * @see Comparable
     */
    @Override
    public int compare(final Object o1, final Object o2) {

        // Stays 0 when encoding throws, so such inputs compare equal to anything.
        int compareCode = 0; // assume objects are Comparable and everything is fine

        try {
            // Both encoded results must be Comparable with each other. Otherwise the cast or
            // compareTo throws, and only EncoderException is caught below.
            final Comparable s1 = (Comparable) this.stringEncoder.encode(o1); // Translated
                                                                              // object 1
            final Comparable s2 = (Comparable) this.stringEncoder.encode(o2); // Translated
                                                                              // object 2
            compareCode = s1.compareTo(s2);
        } catch (final EncoderException ee) {
            // A failed encoding of either argument makes the pair compare as equal. Sorting with
            // inputs that fail to encode can therefore give an inconsistent order.
            compareCode = 0;
        }
        return compareCode;
    }
}

package com.velvoto.crucio;

/**
 * <p>Class containing the animation resource definitions used in the
 * application.</p>
 */
public final class R$anim {

    private R$anim() {}

    /**
     * Resource IDs pack package 0x7f, type 0x01 and entry 0x0055 into one int.
     */
    public static final int marquee_down_out=0x7f010055;

    public static final int marquee_up_in=0x7f010056;

    public static final int marquee_up_out=0x7f010057;

    public static final int no_alpha=0x7f01005d;

    public static final int scale_aphla_enter=0x7f010062;

    public static final int scale_enter_overshoot=0x7f010063;
}

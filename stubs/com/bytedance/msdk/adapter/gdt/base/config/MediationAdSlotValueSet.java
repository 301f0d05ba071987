// Stand-in for the GroMore mediation adapters (com.bytedance.msdk, not served by any registry): a GDT ad slot's settings.
package com.bytedance.msdk.adapter.gdt.base.config;

public class MediationAdSlotValueSet {
}

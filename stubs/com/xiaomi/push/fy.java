// Stand-in for a Xiaomi push SDK internal protocol type (not served by any registry): only its text is used.
package com.xiaomi.push;

public class fy {
}

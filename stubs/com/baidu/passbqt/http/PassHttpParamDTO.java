// Stand-in for the Baidu pass SDK's request parameters (not served by any registry).
package com.baidu.passbqt.http;

import java.util.HashMap;
import java.util.List;

public class PassHttpParamDTO {
    public String a; // URL
    public List b;
    public String c;
    public Object d;
    public int e;
    public HashMap g;
}

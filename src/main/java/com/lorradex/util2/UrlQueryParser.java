package com.lorradex.util2;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.lorradex.meta.Metadata2;

@Metadata2(version = {0, 1, 931, 21})
public class UrlQueryParser {
    public static JSONObject parseQuery(String rawUrl) {
        JSONObject params = new JSONObject();
        Matcher m;
        try {
            // Each key and value is decoded after the query is split, so an encoded "&" or "="
            // inside a value stays part of that value.
            String s = rawUrl;
            int qmIdx = s.indexOf('?');
            if (qmIdx != -1) {
                String query = s.substring(qmIdx + 1);
                // A value is either a whole ${...} placeholder or the text up to the next "&". A
                // pair with no "=" or an empty value is skipped.
                Pattern p = Pattern.compile("([^&=]+)=((?:\\$\\{[^}]+\\})|[^&]+)");
                m = p.matcher(query);
                while (m.find()) {
                    // When a key repeats, the later value wins. Any failure returns whatever pairs
                    // were collected up to that point.
                    params.put(URLDecoder.decode(m.group(1), "UTF-8"), URLDecoder.decode(m.group(2), "UTF-8"));
                }
            }
        } catch (Throwable ignored) {
        }
        return params;
    }
}

/*
 * Serializable push message with a title, a body, a large image URL and a string-to-string data
 * map.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PushBean implements Serializable {
    public String title, body;
    public String imageUrl; // 大图
    public Map<String, String> data = new HashMap<>();
}

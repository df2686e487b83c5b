package app.model.item;

import app.cache.ScreenCacheHolder;
import app.content.TraceCode;
import app.easyimage.util.AppUtils;
import app.util.CaseInsensitiveMap;

/**
 * Base for item views. It keeps the source TraceCode and reads display names from the "test.xml"
 * setting, which is cached in this instance's own ScreenCacheHolder.
 */
public class ItemSettingsReader {
    public TraceCode traceCode;
    public ScreenCacheHolder cache = null;

    public ItemSettingsReader(TraceCode items) {
        traceCode = items;
        cache = new ScreenCacheHolder();
    }

    /**
     * Returns the value for keyName, matched ignoring case. A null key, or a setting that fails to
     * load, returns null without looking anything up.
     */
    public String readValue(String keyName) {
        String value = null;
        CaseInsensitiveMap mapping = cache.screenCache.get("test.xml");
        if (mapping == null) {
            mapping = AppUtils.tryParseXmlAttributes("test.xml",
                    "name");
            // Only a non-null mapping is cached, so a failed load is tried again on the next call.
            if (mapping != null) {
                cache.screenCache.put("test.xml", mapping);
            } else {
                mapping = null;
            }
        }

        if (keyName != null && mapping != null) {
            value = mapping.getIgnoreCase(keyName);
        }
        return value;
    }
}

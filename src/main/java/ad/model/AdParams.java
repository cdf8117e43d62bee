/*
 * Mutable holder for one ad's content: slot id, app name, title, image, description, landing and
 * click URLs, plus four timing and source values kept as text. Callers fill it through setters or
 * the public fields and read it through getters, so no value is validated or converted here.
 */
package ad.model;

import app.base.common.text.codec.ByteStringDecoder;
import app.base.common.text.codec.StringDecoder;

public class AdParams {
    /**
     * 广告源id
     */
    public String slotId;

    /**
     * 应用名称
     */
    public String appName;

    /**
     * 标题
     */
    public String title;

    /**
     * 图片URL
     */
    public String imageUrl;

    /**
     * 描述
     */
    public String description;

    /**
     * 落地页URL
     */
    public String landingUrl;

    /**
     * 点击URL
     */
    public String clickUrl;

    /**
     * 展示时长、加载超时、延迟（整数文本）与广告来源（app.device.config.DeviceUtils 读取）
     */
    public String duration;
    /**
     * Kept as text, so callers must parse it as an integer themselves and deal with null or
     * non-numeric values.
     */
    public String timeout;
    /**
     * Kept as text like timeout; an unset value stays null.
     */
    public String delay;
    /**
     * Like the three timing values, this field has a getter but no setter, so callers write it
     * directly through the public field.
     */
    public String source;

    public String getDuration() {
        return duration;
    }

    public String getTimeout() {
        return timeout;
    }

    public String getDelay() {
        return delay;
    }

    public String getSource() {
        return source;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    @Override
    public String toString() {
        // Joins a decoded label and a field value for seven of the fields, closing each value with
        // a quote and the whole string with a brace. Duration, timeout, delay and source are left
        // out, and a null field prints as "null".
        return StringDecoder.decode(new byte[]{}, 249) + description + "'" +
                ByteStringDecoder.decode(new byte[]{}, 246) + title + "'" +
                StringDecoder.decode(new byte[]{}, 60) + slotId + "'" +
                StringDecoder.decode(new byte[]{}, 115) + appName + "'" +
                StringDecoder.decode(new byte[]{}, 126) + imageUrl + "'" +
                ByteStringDecoder.decode(new byte[]{}, 149) + landingUrl + "'" +
                StringDecoder.decode(new byte[]{}, 169) + clickUrl + "'}";
    }
}

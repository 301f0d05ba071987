/*
 * Plain mutable holder for twelve string descriptors of an app or ad, each with a getter and
 * setter that read or assign the field directly, with no validation or defaults.
 */
package com.lorradex.model2;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 95, 977})
public class AppMetadata {
    // The fields are public, so they can also be set directly, bypassing the setters; any field
    // never set stays null.
    public String adId;
    public String author;
    public String category;
    public String description;
    public String developer;
    // Free-form string; no structure is enforced in this class.
    public String extra;
    public String iconUrl;
    public String label;
    public String name;
    // Kept as text rather than a number, so its unit and format are whatever the setter was given.
    public String size;
    public String tag;
    // Also a plain string; no parsing or version comparison happens here.
    public String version;

    public String getAdId() {
        return adId;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getExtra() {
        return extra;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getTag() {
        return tag;
    }

    public String getVersion() {
        return version;
    }

    public void setAdId(String str) {
        this.adId = str;
    }

    public void setAuthor(String str) {
        this.author = str;
    }

    public void setCategory(String str) {
        this.category = str;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setDeveloper(String str) {
        this.developer = str;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public void setIconUrl(String str) {
        this.iconUrl = str;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setSize(String str) {
        this.size = str;
    }

    public void setTag(String str) {
        this.tag = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }
}

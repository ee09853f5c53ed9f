/*
 * Plain holder of six cosmetic key strings, each set and read on its own with no checks.
 */
package com.valdelin.valdelin.cosmetics;

/**
 * The cosmetic keys one player wears, as the server's getPlayerCosmetics reply names them.
 */
public class ActivePlayerCosmetics {
    /**
     * Each field holds a key as the server named it, or null until its setter is called with a
     * value.
     */
    private String cape, wings, tag, headband, emotes, ears;

    public String getCape() {
        return cape;
    }
    public void setCape(String cape) {
        this.cape = cape;
    }
    public String getWings() {
        return wings;
    }
    public void setWings(String wings) {
        this.wings = wings;
    }
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getHeadband() {
        return headband;
    }
    public void setHeadband(String headband) {
        this.headband = headband;
    }
    public String getEmotes() {
        return emotes;
    }
    public void setEmotes(String emotes) {
        this.emotes = emotes;
    }
    public String getEars() {
        return ears;
    }
    public void setEars(String ears) {
        this.ears = ears;
    }
}

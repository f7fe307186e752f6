/*
 * Holds one promoted app's fields as the more-app screens read them: pkm, icon and banner links,
 * description, name, priority, rating and download count, each with a plain getter and setter.
 */
package com.zenberia.apps.more;

public class MoreAppObject {

    private String pkm, linkIcon, des, linkBanner, name;
    private String mNumberRate;
    private String mTotalDownload;

    /**
     * priority is the only int and comes sixth, between name and mNumberRate; the rating and
     * download count are kept as strings and shown exactly as given.
     */
    public MoreAppObject(String pkm, String linkIcon, String des, String linkBanner, String name, int priority,
                         String mNumberRate, String mTotalDownload) {
        this.pkm = pkm;
        this.linkIcon = linkIcon;
        this.des = des;
        this.linkBanner = linkBanner;
        this.name = name;
        this.priority = priority;
        this.mNumberRate = mNumberRate;
        this.mTotalDownload = mTotalDownload;
    }

    public String getPkm() {
        return pkm;
    }

    public void setPkm(String pkm) {
        this.pkm = pkm;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getLinkBanner() {
        return linkBanner;
    }

    public void setLinkBanner(String linkBanner) {
        this.linkBanner = linkBanner;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Declared after its accessors, but field order has no effect here because the constructor
     * assigns it like every other field.
     */
    private int priority;

    public String getmNumberRate() {
        return mNumberRate;
    }

    public void setmNumberRate(String mNumberRate) {
        this.mNumberRate = mNumberRate;
    }

    public String getmTotalDownload() {
        return mTotalDownload;
    }

    public void setmTotalDownload(String mTotalDownload) {
        this.mTotalDownload = mTotalDownload;
    }
}

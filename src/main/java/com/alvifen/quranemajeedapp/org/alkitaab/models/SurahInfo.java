/*
 * Holds descriptive data for one surah: its number, ayah count, Arabic and English names, name
 * meaning, type and revelation order, plus an id. Every field starts null and is filled through
 * setters. The two name getters rewrite quotes on the way out, while the other getters return
 * fields as stored.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.models;

public class SurahInfo {

    private Integer id;
    private Integer surahNumber;
    private Integer ayahCount;
    private String nameArabic;
    private String nameEnglish;
    private String nameMeaning;
    private String type;
    private Integer revelationOrder;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(Integer surahNumber) {
        this.surahNumber = surahNumber;
    }

    public Integer getAyahCount() {
        return ayahCount;
    }

    public void setAyahCount(Integer ayahCount) {
        this.ayahCount = ayahCount;
    }

    public String getNameArabic() {
        // Each double quote becomes a single quote on read, so Al-"Fatiha" comes back as
        // Al-'Fatiha'; the stored field keeps its double quotes.
        return nameArabic.replace("\"", "'");
    }

    public void setNameArabic(String nameArabic) {
        this.nameArabic = nameArabic;
    }

    public String getNameEnglish() {
        // Same quote rewriting as getNameArabic; getNameMeaning does no such rewriting.
        return nameEnglish.replace("\"", "'");
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    public String getNameMeaning() {
        return nameMeaning;
    }

    public void setNameMeaning(String nameMeaning) {
        this.nameMeaning = nameMeaning;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getRevelationOrder() {
        return revelationOrder;
    }

    public void setRevelationOrder(Integer revelationOrder) {
        this.revelationOrder = revelationOrder;
    }
}

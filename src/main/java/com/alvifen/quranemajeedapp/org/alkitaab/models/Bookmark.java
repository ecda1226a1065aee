/*
 * Holds one bookmarked position as a surah number and an ayah number, with an id that stays null
 * after construction until setId assigns it.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.models;

public class Bookmark {

    private Integer id;
    private Integer surahNumber;
    private Integer ayahNumber;

    /**
     * Takes only the position; the id is left for setId.
     */
    public Bookmark(Integer surahNumber, Integer ayahNumber) {
        this.surahNumber = surahNumber;
        this.ayahNumber = ayahNumber;
    }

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

    public Integer getAyahNumber() {
        return ayahNumber;
    }

    public void setAyahNumber(Integer ayahNumber) {
        this.ayahNumber = ayahNumber;
    }
}

package com.bralaro.Models;

/**
 * One row of the song index: the database id, the song number shown in the list and the title.
 */
public class Song {
    private int id;
    private String songNumber;
    private String title;

    public Song(int id, String songNumber, String title) {
        this.id = id;
        this.songNumber = songNumber;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getSongNumber() {
        return songNumber;
    }

    public String getTitle() {
        return title;
    }
}

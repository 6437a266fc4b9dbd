/*
 * Keeps app-wide state for a music service in three plain fields: a started flag, the service
 * instance and its connection, each with a getter and setter. It also holds the XML tag names that
 * the list screens use both to read child values from the parser and as keys of each row map.
 */
package com.jalmerio.yogacures;

import android.app.Application;
import android.content.ServiceConnection;

public class YogaCuresApplication extends Application {

    /*********************/
    /* Global Variables */
    /*******************/
    private boolean isServiceStarted = false;
    /**
     * This stays null until a caller sets it. The class never binds, starts or checks the service
     * itself, and nothing here ties this field to the started flag or the connection.
     */
    private MusicService musicService = null;
    private ServiceConnection serviceConnection = null;

    /*****************************/
    /* Getter and Setter Methods*/
    /***************************/
    public boolean getIsServiceStarted() {
        return isServiceStarted;
    }

    public void setIsServiceStarted(boolean isServiceStarted) {
        this.isServiceStarted = isServiceStarted;
    }

    public MusicService getMusicService() {
        return musicService;
    }

    public void setMusicService(MusicService musicService) {
        this.musicService = musicService;
    }

    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    public void setServiceConnection(ServiceConnection serviceConnection) {
        this.serviceConnection = serviceConnection;
    }

    /*************/
    /* Constants */
    /***********/
    static final String KEY_ID = "id";
    static final String KEY_TITLE = "title";
    static final String KEY_ALT_TITLE = "alternate_title";
    static final String KEY_THUMB_URL = "thumb_url";
    static final String KEY_DISEASE = "disease"; // parent node
    static final String KEY_ASANA = "asana";
}

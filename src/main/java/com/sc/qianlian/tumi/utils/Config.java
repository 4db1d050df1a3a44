package com.sc.qianlian.tumi.utils;

import org.xutils.x;

import java.io.File;

/**
 * Files of the short-video flow, kept in the app's own storage: the chosen cover image, the
 * folder downloaded background music goes to and the edited clip.
 */
public class Config {
    private static final String BASE_DIR = baseDir();

    public static final String IMG_DIR = BASE_DIR + "/image/cover.jpg";
    public static final String MUSIC_DIR = BASE_DIR + "/music/";
    public static final String EDITED_FILE_PATH = BASE_DIR + "/video/edited.mp4";

    private static String baseDir() {
        File dir = x.app().getExternalFilesDir(null);
        if (dir == null) {
            dir = x.app().getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}

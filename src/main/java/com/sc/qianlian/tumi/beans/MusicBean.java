/*
 * Holds a list of MusicListBean tracks and a list of MusicTypeBean entries. The track list can be
 * swapped through setMusicList, and each track has two mutable fields, isFollow and play, while
 * all its other values are read-only.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class MusicBean {
    private List<MusicListBean> musicList;
    private List<MusicTypeBean> musicType;

    public List<MusicListBean> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<MusicListBean> musicList) {
        this.musicList = musicList;
    }

    public List<MusicTypeBean> getMusicType() {
        return musicType;
    }

    public static class MusicListBean {
        private String cover;
        private String duration;
        private int id;
        /**
         * isFollow is an int with a setter, unlike play, which is a boolean.
         */
        private int isFollow;
        private String music_url;
        private String singer;
        private String title;
        /**
         * play starts false and is set per track; nothing here clears it on other tracks, so
         * keeping only one track playing is left to the caller.
         */
        private boolean play;

        public String getCover() {
            return cover;
        }

        public String getDuration() {
            return duration;
        }

        public int getId() {
            return id;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public String getMusic_url() {
            return music_url;
        }

        public String getSinger() {
            return singer;
        }

        public String getTitle() {
            return title;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }
    }

    public static class MusicTypeBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}

/*
 * Immutable row for the ranking: name, identity label, head picture as a drawable resource id, and
 * integer score. All are set once in the constructor.
 */
package com.obtevan.teacher.ranking;

import java.io.Serializable;

/**
 * 排行榜的一行：昵称、身份、头像图片资源和积分
 */
public class RankInf implements Serializable {

    String name;
    String level;
    /**
     * Passed straight to ImageView.setImageResource by RankAdapter.
     */
    int headIcon;
    int score;

    public RankInf(String name, String level, int headIcon, int score) {
        this.name = name;
        this.level = level;
        this.headIcon = headIcon;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public int getHeadIcon() {
        return headIcon;
    }

    public int getScore() {
        return score;
    }
}

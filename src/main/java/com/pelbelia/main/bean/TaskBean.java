/*
 * Holds one task of the task list. It is Serializable so GoldVeinGuardDialog can receive it under
 * the "data" argument and read its name, description and progress.
 */
package com.pelbelia.main.bean;

import java.io.Serializable;

/**
 * One task of the task list. Type 5 is the guard task, with its progress; status above 0 is done.
 */
public class TaskBean implements Serializable {
    private int type;
    /**
     * Reads 0 when the data leaves it out, and by the class rule a status of 0 is not done.
     */
    private int status;
    private String name;
    private String desc;
    private String thumb;
    /**
     * current_progress and target_times are ints so they can serve directly as a progress bar's
     * value and maximum. For example, a progress of 3 with a target of 10 fills three tenths of
     * the bar.
     */
    private int current_progress;
    private int target_times;
    private String reward_value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getCurrent_progress() {
        return current_progress;
    }

    public void setCurrent_progress(int current_progress) {
        this.current_progress = current_progress;
    }

    public int getTarget_times() {
        return target_times;
    }

    public void setTarget_times(int target_times) {
        this.target_times = target_times;
    }

    public String getReward_value() {
        return reward_value;
    }

    public void setReward_value(String reward_value) {
        this.reward_value = reward_value;
    }
}

/*
 * Holds a claimable reward's task name and value, both as strings; TaskReceiveAdapter shows them
 * and puts a plus sign before the value.
 */
package com.pelbelia.main.bean;

/**
 * A done task's reward waiting to be claimed.
 */
public class TaskRewardBean {
    private String name;
    private String reward_value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReward_value() {
        return reward_value;
    }

    public void setReward_value(String reward_value) {
        this.reward_value = reward_value;
    }
}

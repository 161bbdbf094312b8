package com.valvotix.shoppingguide.page.index.personal.bean;

import java.util.List;

/**
 * What the personal centre shows: the logged-in user's part (null fields when logged out) and
 * the configured part.
 */
public class PersonalCenterBean {

    public static class User {
        public String id;
        public String name;
        public String logo;
        public boolean signed;
        public int sign_days;
        public int points;
        public String estimate_last_month;
        public String estimate_this_month;
    }

    public static class Config {
        public String act_image;
        public List<String> tk_tools;
        public List<String> activities;
        public List<String> tools;
    }
}

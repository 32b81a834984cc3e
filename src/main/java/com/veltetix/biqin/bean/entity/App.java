/*
 * Holds an application list along with a filtered view of it. search rebuilds the view from the
 * original list by title substring, and getList returns the current view.
 */
package com.veltetix.biqin.bean.entity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class App {
    private List<Application> originalList;
    private List<Application> list;

    /**
     * Leaves both lists null; search works only after the list-taking constructor.
     */
    public App() {}

    /**
     * Keeps the given list as the original without copying it, and starts the view with every
     * entry through search("").
     */
    public App(List<Application> list) {
        this.originalList = list;
        this.list = new ArrayList<>();
        this.search("");
    }

    public void search(String key) {
        // Clears the view first, so each search replaces the previous results instead of adding to
        // them.
        list.clear();
        if (StringUtils.isNotEmpty(key)) {
            for (Application application : originalList) {
                // Matches a case-sensitive substring: the key "ab" matches the title "xabx" but
                // not "XAB".
                if (application.getTitle().indexOf(key) > -1) {
                    list.add(application);
                }
            }
        } else {
            list.addAll(originalList);
        }
    }

    public List<Application> getList() {
        return list;
    }

    public List<Application> getOriginalList() {
        return originalList;
    }

    /**
     * The next search clears and refills the very list passed here, using entries from the
     * original list.
     */
    public void setList(List<Application> list) {
        this.list = list;
    }
}

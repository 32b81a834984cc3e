/*
 * Keeps one process-wide registry holding a single object of each API class, all built together
 * when the registry is first requested. Callers get the registry through getInstance and then the
 * API object they need through its getter.
 */
package com.veltetix.biqin.api;

public class ServiceRegistry {
    private static ServiceRegistry instance = null;
    private SystemApi cache;
    private UserService lessons;
    private TeachingApi records;
    private ClassDataService dataService;
    private SchoolApi charts;
    private UserApi statistics;

    /**
     * Each API object is made only here, so each getter returns the same object for the life of
     * the registry.
     */
    private ServiceRegistry() {
        cache = new SystemApi();
        new ExtraApi();
        lessons = new UserService();
        records = new TeachingApi();
        charts = new SchoolApi();
        dataService = new ClassDataService();
        statistics = new UserApi();
    }

    public static ServiceRegistry getInstance() {
        if (instance == null) {
            synchronized (ServiceRegistry.class) {
                // Checked again inside the lock so a thread that waited on the lock does not build
                // a second registry.
                if (instance == null) {
                    instance = new ServiceRegistry();
                }
            }
        }
        return instance;
    }

    public SystemApi getCache() {
        return cache;
    }

    public UserService getLessons() {
        return lessons;
    }

    public TeachingApi getRecords() {
        return records;
    }

    public SchoolApi getCharts() {
        return charts;
    }

    public ClassDataService getDataService() {
        return dataService;
    }

    public UserApi getStatistics() {
        return statistics;
    }
}

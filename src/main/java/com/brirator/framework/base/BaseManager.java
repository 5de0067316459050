/*
 * Subclasses call initSetPluginsPackagePath from init to collect the names of plugin classes in a
 * package, then make agents from those names and keep them in mAgentList. Activity results go to
 * every kept agent in list order. Discovery reads the class loader's resources for the package
 * path: a jar URL is scanned entry by entry, and any other URL is listed as a directory. Found
 * classes are only checked for type here; none is instantiated.
 */
package com.brirator.framework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brirator.framework.LySdk;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

/**
 * Base class for the managers of one kind of plugin: it finds the plugin classes in a package and
 * keeps the agents made from them.
 */
public class BaseManager {

    /**
     * Agents the subclass has made and kept; MarketManager clears and refills it each time an
     * activity is created.
     */
    protected List<BaseAgent> mAgentList = new ArrayList<BaseAgent>();
    protected List<String> mAgentClassNameList = new ArrayList<String>();

    public void init() {
    }

    /**
     * Fills mAgentClassNameList with the classes in packagePath that extend baseClass, from every
     * directory and jar of LySdk's class loader.
     */
    protected void initSetPluginsPackagePath(String packagePath, Class<?> baseClass) {
        ClassLoader classLoader = LySdk.getInstance().getClassLoader();
        String path = packagePath.replace('.', '/');
        List<String> classNames = new ArrayList<String>();
        try {
            Enumeration<URL> urls = classLoader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("jar".equals(url.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // Keeps only entries directly inside the package: for path a/b,
                        // a/b/C.class passes, but a/b/sub/D.class fails because another slash
                        // follows the prefix.
                        if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
                            classNames.add(name);
                        }
                    }
                } else {
                    String[] names = new File(url.toURI()).list();
                    for (int i = 0; names != null && i < names.length; i++) {
                        classNames.add(path + "/" + names[i]);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        for (String name : classNames) {
            if (!name.endsWith(".class")) {
                continue;
            }
            // Drops the six-character .class suffix and turns slashes into dots, so a/b/C.class
            // becomes a.b.C.
            String className = name.substring(0, name.length() - 6).replace('/', '.');
            try {
                // Loading with initialize set to false keeps static initialisers of candidate
                // classes from running during the scan; a class that fails to load is skipped.
                if (baseClass.isAssignableFrom(Class.forName(className, false, classLoader))) {
                    mAgentClassNameList.add(className);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseAgent agent : mAgentList) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}

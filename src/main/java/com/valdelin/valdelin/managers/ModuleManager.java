/*
 * Finds every class annotated with ModInfo by scanning the classpath, keeps one instance per class
 * in orbitModules, and stores each instance as pretty-printed JSON in config/orbitv6 under its
 * ModInfo fileName. The constructor only collects classes, and init must run afterwards to drop
 * DisabledModule classes, load or create the modules, sort them by name and pass them to the HUD.
 * A getProfiles socket message supplies saved profiles, and useProfile rebuilds the map from one
 * profile object keyed by simple class name, the shape getCombinedJson produces.
 */
package com.valdelin.valdelin.managers;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.events.SocketMessageEvent;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.DisabledModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;

import dev.boredhuman.util.Pair;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.reflections.Reflections;

public class ModuleManager extends Manager {

    /**
     * Each value is stored under its own class, which is why getModule's cast matches the
     * requested type. Modules read from a file or profile are only added when needsToBeSaved is
     * true, while fresh defaults are added either way.
     */
    public final Map<Class<? extends OrbitModule>, OrbitModule> orbitModules = new Object2ObjectLinkedOpenHashMap<>();

    private final File dataFolder = new File("config" + File.separatorChar + "orbitv6");

    /**
     * Only fields declared in OrbitModule or a subclass are filtered: such a field is kept only if
     * its type is exactly HudInfo or it carries ConfigProperty. Example: a module field with
     * neither is left out of the JSON and keeps its constructor value when read back. Fields
     * declared in other classes are all kept.
     */
    private final Gson gson = new GsonBuilder().setPrettyPrinting().setExclusionStrategies(new ExclusionStrategy() {

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            if (OrbitModule.class.isAssignableFrom(f.getDeclaringClass())) {
                if (f.getDeclaredClass() == HudInfo.class) {
                    return false;
                }
                return f.getAnnotation(ConfigProperty.class) == null;
            }
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private Set<Class<? extends OrbitModule>> classes;
    private static final AtomicBoolean finishedFinding = new AtomicBoolean(false);

    /**
     * A class joins the set before the trial instantiation, so one whose constructor throws stays
     * in the set and fails again, only logged, when it is built later.
     */
    public ModuleManager() {
        classes = new LinkedHashSet<>();
        for (Class<?> aClass : new Reflections().getTypesAnnotatedWith(ModInfo.class)) {
            try {
                classes.add((Class<? extends OrbitModule>) aClass);
                // instantiate once so construction errors show up at startup
                aClass.newInstance();
                System.out.println(aClass);
            } catch (ClassCastException err) {

            } catch (Throwable err) {
                err.printStackTrace();
            }
        }
        this.register();
    }

    /**
     * Replaced as a whole by each getProfiles reply; getProfiles hands out this object itself, not
     * a copy.
     */
    private JsonObject profiles = new JsonObject();

    /**
     * The server's answer to getProfiles: profile names, each in getCombinedJson's shape.
     */
    @SubscribeEvent
    public void onSocketMessage(SocketMessageEvent socketMessageEvent) {
        if (socketMessageEvent.getName().equalsIgnoreCase("getProfiles")) {
            profiles = socketMessageEvent.getValues();
        }
    }

    public JsonObject getProfiles() {
        return profiles;
    }

    /**
     * Disabled classes must leave the set before loadAll builds instances, and every setHud runs
     * before HudManager.addElements is called.
     */
    public void init() {
        classes.removeIf(klass -> klass.isAnnotationPresent(DisabledModule.class));
        loadAll();
        for (OrbitModule value : orbitModules.values()) {
            value.setHud();
        }
        HudManager.addElements();
        System.gc();
    }

    /**
     * Each class is handled inside its own try blocks, so a class that fails only prints a stack
     * trace and the others still load.
     */
    private void loadAll() {
        if (!dataFolder.exists()) {
            loadDefaults();
            return;
        }
        classes.forEach(aClass -> {
            ModInfo modInfo = aClass.getAnnotation(ModInfo.class);
            if (!aClass.isAnnotationPresent(DisabledModule.class)) {
                File file = new File(dataFolder, modInfo.fileName() + ".json");
                OrbitModule orbitModule = null;
                // Records whether an instance was obtained; the block below only recreates a
                // missing file when this is true.
                boolean init = false;
                try {
                    if (!file.exists()) {
                        orbitModule = aClass.newInstance();
                        init = true;
                        if (orbitModule.isEnabled()) {
                            orbitModule.onEnable();
                        }
                        orbitModules.put(aClass, orbitModule);
                        saveModule(orbitModule);
                    } else {
                        try (Reader reader = new FileReader(file)) {
                            orbitModule = gson.fromJson(reader, aClass);
                            init = true;
                            System.out.println(orbitModule);
                            if (orbitModule.isEnabled()) {
                                orbitModule.onEnable();
                            }
                            // This return leaves only the lambda for this class: the module has
                            // had onEnable but is not put in the map, and the file checks below
                            // are skipped for it.
                            if (!orbitModule.needsToBeSaved()) {
                                return;
                            }
                            orbitModule.update();
                            orbitModules.put(aClass, orbitModule);
                        } catch (Throwable ex) {
                            // A read or parse failure falls back to a fresh default instance,
                            // unless parsing had already produced one, and the file is overwritten
                            // with that instance.
                            ex.printStackTrace();
                            if (orbitModule == null) {
                                orbitModule = aClass.newInstance();
                                init = true;
                            }
                            if (!orbitModules.containsValue(orbitModule)) {
                                orbitModules.put(aClass, orbitModule);
                            }
                            saveModule(orbitModule);
                        }
                    }
                } catch (Throwable err) {
                    err.printStackTrace();
                }
                // Each file is rewritten from the instance and read back; one with no bytes, or
                // whose text is under 14 characters, is deleted. Example: a rewrite that yields
                // "{}" (2 characters) is removed here.
                if (file.exists()) {
                    try {
                        try {
                            saveModule(orbitModule);
                        } catch (Throwable ignored) {
                        }
                        byte[] bytes = Files.readAllBytes(file.toPath());
                        if (bytes.length < 1) {
                            file.delete();
                        } else {
                            String content = new String(bytes);
                            if (content.length() < 14) {
                                file.delete();
                            }
                        }
                    } catch (Throwable err) {
                        err.printStackTrace();
                    }
                }
                // If saving throws, the file is created empty first and the save is tried once
                // more.
                if (!file.exists() && init) {
                    try {
                        try {
                            saveModule(orbitModule);
                        } catch (Throwable ignored) {
                            file.createNewFile();
                            saveModule(orbitModule);
                        }
                    } catch (Throwable err) {
                        err.printStackTrace();
                    }
                }
            }
        });
        // Sorts by module name ignoring case by copying entries out, clearing the map and
        // reinserting in order; removeIf both reinserts each pair and empties the list. Example:
        // "Zoom", "armor", "Fps" end as armor, Fps, Zoom.
        List<Pair<Class<? extends OrbitModule>, OrbitModule>> modules = new LinkedList<>();
        orbitModules.forEach((k, v) -> {
            modules.add(Pair.of(k, v));
        });
        modules.sort(((first, second) -> first.second.getName().compareToIgnoreCase(second.second.getName())));
        orbitModules.clear();
        modules.removeIf(module -> {
            orbitModules.put(module.first, module.second);
            return true;
        });
    }

    /**
     * File.mkdir creates only the last directory, so the config folder must already exist for the
     * saves below to succeed.
     */
    private void loadDefaults() {
        dataFolder.mkdir();
        classes.forEach((aClass) -> {
            if (!aClass.isAnnotationPresent(DisabledModule.class)) {
                try {
                    OrbitModule orbitModule = aClass.newInstance();
                    if (orbitModule.isEnabled()) {
                        orbitModule.onEnable();
                    }
                    orbitModules.put(aClass, orbitModule);
                    saveModule(orbitModule);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Synchronized on the manager, so only one save writes at a time. The FileWriter truncates the
     * file before Gson writes the filtered JSON, and write errors are printed rather than thrown.
     */
    public synchronized void saveModule(OrbitModule orbitModule) {
        if (!orbitModule.needsToBeSaved()) {
            return;
        }
        ModInfo modInfo = orbitModule.getClass().getAnnotation(ModInfo.class);
        File file = new File(dataFolder, modInfo.fileName() + ".json");
        try (Writer writer = new FileWriter(file)) {
            gson.toJson(orbitModule, writer);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A fresh list, so callers such as unloadAll may change orbitModules while iterating it.
     */
    public List<OrbitModule> getOrbitModules() {
        return new LinkedList<>(orbitModules.values());
    }

    public void saveAllModules() {
        getOrbitModules().forEach(this::saveModule);
    }

    /**
     * Uses the same keys useProfile looks up; modules left out here because they need no saving
     * are rebuilt from defaults there.
     */
    public JsonObject getCombinedJson() {
        JsonObject jsonObject = new JsonObject();
        for (OrbitModule orbitModule : getOrbitModules()) {
            if (!orbitModule.needsToBeSaved()) {
                continue;
            }
            JsonElement jsonElement = gson.toJsonTree(orbitModule);
            jsonObject.add(orbitModule.getClass().getSimpleName(), jsonElement);
        }
        return jsonObject;
    }

    /**
     * Disables and drops every module, then rebuilds from the profile. Classes missing from the
     * profile get defaults written to their files, and the rest are taken from the profile without
     * being saved. A module that fails to load is only logged and stays absent, and the map is not
     * re-sorted. The HUD then draws the loaded modules, as after init.
     */
    public void useProfile(JsonObject jsonObject) {
        unloadAll();
        classes.forEach(aClass -> {
            try {
                if (!jsonObject.has(aClass.getSimpleName())) {
                    OrbitModule orbitModule = aClass.newInstance();
                    if (orbitModule.isEnabled()) {
                        orbitModule.onEnable();
                    }
                    orbitModules.put(aClass, orbitModule);
                    saveModule(orbitModule);
                    return;
                }
                OrbitModule orbitModule = gson.fromJson(jsonObject.get(aClass.getSimpleName()), aClass);
                if (orbitModule.isEnabled()) {
                    orbitModule.onEnable();
                }
                // As in loadAll, a profile module that needs no saving has had onEnable but stays
                // out of the map.
                if (!orbitModule.needsToBeSaved()) {
                    return;
                }
                orbitModules.put(aClass, orbitModule);
            } catch (Throwable ex) {
                System.out.println("Couldn't load " + aClass.getSimpleName() + " from profile.");
            }
        });
        Manager.getManager(HudManager.class).getHudElements().clear();
        orbitModules.values().forEach(OrbitModule::setHud);
        HudManager.addElements();
        OrbitAPI.get().sendMessage("&7(&9ValdeLin&7) Successfully loaded the profile.");
    }

    /**
     * Every module gets onDisable before the map is emptied.
     */
    private void unloadAll() {
        getOrbitModules().forEach(OrbitModule::onDisable);
        orbitModules.clear();
    }

    /**
     * Null when the class was not loaded, for example a DisabledModule class or one that needs no
     * saving.
     */
    public <T extends OrbitModule> T getModule(Class<T> klass) {
        return (T) orbitModules.get(klass);
    }

    /**
     * Adds the lower and upper case form of every character in every name and alias. It runs only
     * on the first search and the set is not rebuilt afterwards.
     */
    private void addContainedChars() {
        for (OrbitModule orbitModule : getOrbitModules()) {
            for (char c : orbitModule.getName().toCharArray()) {
                String letter = c + "";
                containedChars.add(letter.toLowerCase());
                containedChars.add(letter.toUpperCase());
            }
            for (String alias : orbitModule.getAliases()) {
                for (char c : alias.toCharArray()) {
                    String letter = c + "";
                    containedChars.add(letter.toUpperCase());
                    containedChars.add(letter.toLowerCase());
                }
            }
        }
    }

    private final Set<String> containedChars = new LinkedHashSet<>();

    /**
     * A query holding any character found in no name or alias returns an empty list at once; if no
     * name or alias has a space, any query with a space ends here. An empty query returns every
     * module, since every string contains "".
     */
    public List<OrbitModule> getModulesFiltered(String search) {
        if (containedChars.isEmpty()) {
            addContainedChars();
        }
        for (char c : search.toCharArray()) {
            String letter = c + "";
            if (!containedChars.contains(letter.toUpperCase()) && !containedChars.contains(letter.toLowerCase())) {
                return new ArrayList<>(0);
            }
        }
        String lowerSearch = search.toLowerCase(), spaceLess = lowerSearch.replaceAll(" ", "");
        // Matches when the lowercased query, or the query without spaces, is inside the lowercased
        // name or an alias; aliases are compared as stored. Example: "Auto Sprint" becomes
        // "autosprint", found in the name "AutoSprint" once lowercased.
        Predicate<OrbitModule> predicate = module -> {
            String name = module.getName().toLowerCase();
            String spaceLessName = name.replaceAll(" ", "");
            if (module.getAliases() != null) {
                for (String alias : module.getAliases()) {
                    if (alias.contains(lowerSearch) || alias.replaceAll(" ", "").contains(spaceLess)) {
                        return true;
                    }
                }
            }
            return name.contains(lowerSearch) || spaceLessName.contains(spaceLess);
        };
        return getOrbitModules().stream().filter(predicate).collect(Collectors.toList());
    }
}

package com.valdelin.valdelin.cosmetics;

import com.valdelin.valdelin.api.OrbitAPI;

import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;

public class CosmeticResource {
    private String name;
    private ResourceLocation resourceLocation;
    private boolean loaded;
    private long initTime;
    private String resourcelink;
    private boolean downloading = false;

    private BufferedImage img;

    public CosmeticResource(final String name, final String resourceLink) {
        this.name = name;
        this.resourcelink = resourceLink;
        initTime = System.currentTimeMillis();
        loaded = false;
        resourceLocation = null;
        img = null;
    }

    public void setImg(final BufferedImage img) {
        this.img = img;
    }
    public void download() {
        downloading = true;
        // The error callback is empty and only setLoaded(true) clears downloading, so a download
        // that never completes is not started again.
        OrbitAPI.get().submitJob(() -> {
            new ResourceDownloader(this).run();
            return true;
        }, err -> {
        });
    }
    public String getResourcelink() {
        return resourcelink;
    }
    public void setResourcelink(String resourcelink) {
        this.resourcelink = resourcelink;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Returns null until the image is loaded. The first call starts the download, and later calls
     * wait while it runs. Once loaded with an image, a dynamic texture named "ValdeLin-" plus
     * the name is registered on the first call and reused after that. If it is loaded without an
     * image, this keeps returning null.
     */
    public ResourceLocation getResourceLocation() {
        if (!loaded) { // if not loaded, download
            // shouldn't download when downloading
            if (!downloading) {
                download();
            }

            return null;
        } else if (loaded && (img != null) && (resourceLocation == null)) {
            this.resourceLocation = Minecraft.func_71410_x().func_110434_K().func_110578_a("ValdeLin-" + getName(), new DynamicTexture(this.img));
        } else if (resourceLocation == null) {
            return null;
        }

        return resourceLocation;
    }
    public void setResourceLocation(ResourceLocation resourceLocation) {
        this.resourceLocation = resourceLocation;
    }
    public boolean isLoaded() {
        return loaded;
    }
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;

        // setLoaded(false) leaves the downloading flag as it was.
        if (isLoaded()) {
            this.downloading = false; // finished downloading
        }
    }
    public long getInitTime() {
        return initTime;
    }
    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }
}

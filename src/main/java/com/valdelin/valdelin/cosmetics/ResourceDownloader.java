/*
 * Fetches the image at the resource's link on whichever thread runs it, stores it on the resource,
 * and then marks the resource loaded.
 */
package com.valdelin.valdelin.cosmetics;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;

/**
 * Downloads a cosmetic's image from its link. A failed download is printed and leaves the resource
 * unloaded.
 */
public class ResourceDownloader implements Runnable {
    private final CosmeticResource resource;

    public ResourceDownloader(CosmeticResource resource) {
        this.resource = resource;
    }

    @Override
    public void run() {
        try {
            URLConnection connection = new URL(resource.getResourcelink()).openConnection();
            // Sends a browser-style User-Agent with the request.
            connection.addRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
            try (InputStream in = connection.getInputStream()) {
                resource.setImg(ImageIO.read(in));
            }
            // Reached only after setImg, so a resource marked loaded has had its image set;
            // ImageIO.read still returns null for a format it cannot read.
            resource.setLoaded(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

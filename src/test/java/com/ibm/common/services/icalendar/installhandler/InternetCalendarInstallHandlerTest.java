/*
 * Runs the calendar install handler's configure step against the system applications directory and
 * checks the desktop entry and the two MIME association files it leaves there. Each test starts
 * with those three files absent: backUp keeps the bytes of any that exist and deletes them, and
 * restore puts the saved bytes back and removes the directory only if backUp created it. The OSGi
 * platform is started once before all tests and shut down after them. Because configure builds a
 * fresh handler on every call, calling it twice runs the whole step twice over the same files.
 */
package com.ibm.common.services.icalendar.installhandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.update.core.Feature;
import org.eclipse.update.core.IInstallHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import examples.installhandler.InstallHandlerExample;

/** completeConfigure() on the real /usr/share/applications; the files it touches are restored after each test. */
class InternetCalendarInstallHandlerTest {
    private static final Path DIR = Path.of("/usr/share/applications");
    private static final Path DESKTOP = DIR.resolve("ibm-notes-icalendar.desktop");
    private static final Path CACHE = DIR.resolve("mimeinfo.cache");
    private static final Path LIST = DIR.resolve("defaults.list");
    /**
     * Holds the original bytes of each file that existed before a test, keyed by path. A path with
     * no key did not exist and is left absent by restore. JUnit's default per-method lifecycle
     * gives each test a new instance, so this map starts empty.
     */
    private final Map<Path, byte[]> saved = new HashMap<>();
    private boolean dirMade;

    @BeforeAll
    static void startPlatform() throws Exception {
        InstallHandlerExample.startPlatform();
    }

    @AfterAll
    static void stopPlatform() throws Exception {
        EclipseStarter.shutdown();
    }

    @BeforeEach
    void backUp() throws IOException {
        // Checked before createDirectories, since afterwards the directory always exists.
        dirMade = !Files.isDirectory(DIR);
        Files.createDirectories(DIR);
        for (Path p : List.of(DESKTOP, CACHE, LIST)) {
            if (Files.exists(p)) {
                saved.put(p, Files.readAllBytes(p));
            }
            // Files that were saved are deleted too, so the handler always starts without them.
            Files.deleteIfExists(p);
        }
    }

    @AfterEach
    void restore() throws IOException {
        for (Path p : List.of(DESKTOP, CACHE, LIST)) {
            // Deleting first removes a file the handler created when no original existed.
            Files.deleteIfExists(p);
            if (saved.containsKey(p)) {
                Files.write(p, saved.get(p));
            }
        }
        if (dirMade) {
            Files.delete(DIR);
        }
    }

    private static void configure() throws Exception {
        IInstallHandler handler = new InternetCalendarInstallHandler();
        // Only the action and a bare Feature are supplied, and completeConfigure follows directly.
        handler.initialize(IInstallHandler.HANDLER_ACTION_CONFIGURE, new Feature(), null, null);
        handler.completeConfigure();
    }

    /**
     * Returns the lines after the header as a set, so order is ignored and duplicate lines
     * collapse into one. An empty file throws IndexOutOfBoundsException at get(0).
     */
    private static Set<String> entries(Path file, String header) throws IOException {
        List<String> lines = Files.readAllLines(file);
        assertEquals(header, lines.get(0));
        return new HashSet<>(lines.subList(1, lines.size()));
    }

    @Test
    void writesDesktopEntryAndFreshLists() throws Exception {
        configure();
        String desktop = Files.readString(DESKTOP);
        assertTrue(desktop.startsWith("[Desktop Entry]\n") && desktop.contains("\nMimeType=text/calendar\n")
                && desktop.contains("\"-com.ibm.common.services.icalendar#com.ibm.common.services.icalendar.command\" %U\n"));
        // With no earlier files, each list holds just the calendar association under its header.
        assertEquals(Set.of("text/calendar=ibm-notes-icalendar.desktop"), entries(CACHE, "[MIME Cache]"));
        assertEquals(Set.of("text/calendar=ibm-notes-icalendar.desktop"), entries(LIST, "[Default Applications]"));
    }

    @Test
    void keepsOtherEntriesAndAddsItselfOnlyOnce() throws Exception {
        Files.writeString(CACHE, "[MIME Cache]\ntext/plain=vim.desktop;\ntext/calendar=evolution.desktop\n");
        Files.writeString(LIST, "[Default Applications]\ntext/plain=vim.desktop\ntext/calendar=evolution.desktop\n");
        // After two runs the expected sets below still hold the handler's name only once.
        configure();
        configure();
        // In the cache the handler appends itself to the existing calendar value after a ';'. In
        // the defaults list it replaces that value instead. The text/plain lines pass through as
        // they were, including the cache line's trailing ';'.
        assertEquals(Set.of("text/plain=vim.desktop;", "text/calendar=evolution.desktop;ibm-notes-icalendar.desktop"),
                entries(CACHE, "[MIME Cache]"));
        assertEquals(Set.of("text/plain=vim.desktop", "text/calendar=ibm-notes-icalendar.desktop"),
                entries(LIST, "[Default Applications]"));
    }
}

/*
 * Drives the plug-in end to end: a test may write config.yml into a temporary plugins folder, then
 * starts the console Server on it, feeds it console lines and checks the captured standard output.
 * Expected text opens with the enable banner, with console lines printed bare and player lines
 * printed as "[NAME] text".
 */
package under.verse.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UnderMessagesTest {
    private static final String BANNER = "==================\n§6Under§bMessages §e1.6\n  BY §cPluginAuthor\n==================\n";
    private final PrintStream stdout = System.out;
    /**
     * This is reset at each start, so when a test calls run several times each result holds only
     * that server's lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    @TempDir
    Path plugins;

    private Server start(String config) throws Exception {
        if (config != null) {
            Files.createDirectories(plugins.resolve("UnderMessages"));
            Files.writeString(plugins.resolve("UnderMessages/config.yml"), config);
        }
        // Capture begins before the Server is built because its constructor already enables the
        // plug-in, which prints the banner.
        out.reset();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        return new Server(plugins.toFile());
    }

    private String run(String config, String... lines) throws Exception {
        Server server = start(config);
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @AfterEach
    void restore() {
        System.setOut(stdout);
    }

    @Test
    void enablePrintsBannerAndSavesConfig() throws Exception {
        assertEquals(BANNER, run(null));
        assertTrue(Files.exists(plugins.resolve("UnderMessages/config.yml")));
    }

    @Test
    void reloadReadsEditedConfigForConsoleOnly() throws Exception {
        Server server = start("messages: {reload: old}");
        // The file changes after enable, so "new" and the no-permission text can only come from a
        // reload.
        Files.writeString(plugins.resolve("UnderMessages/config.yml"), "messages: {reload: new, no-permission: denied}");
        // The console may reload, but Steve is refused because players here hold no permissions,
        // and the bare command gets the "/uvmessages reload" usage back.
        for (String line : new String[] {"/uvmessages reload", "join Steve", "Steve /uvmessages reload", "/uvmessages"}) {
            server.handle(line);
        }
        String output = out.toString(StandardCharsets.UTF_8);
        assertTrue(output.startsWith(BANNER + "new\n"), output);
        assertTrue(output.endsWith("[Steve] denied\n/uvmessages reload\n"), output);
    }

    @Test
    void tabCompletesReloadForFirstArgumentOnly() throws Exception {
        // "RE" matches once lowercased, while the trailing space leaves an empty second argument,
        // so two arguments offer nothing.
        assertEquals(BANNER + "[reload]\n[]\n[]\n",
                run(null, "tab Steve /uvmessages RE", "tab Steve /uvmessages x", "tab Steve /uvmessages reload "));
    }

    @Test
    void announcementsFollowIntervalAndColourCodes() throws Exception {
        // With interval-minutes 1, 1199 ticks show nothing and the 1200th tick prints the
        // announcement with &a turned into §a.
        assertEquals(BANNER + "§aHi\n", run("interval-minutes: 1\nannouncements: {a: ['&aHi']}", "ticks 1199", "ticks 1"));
        assertEquals(BANNER, run("announcements: {}", "ticks 18000"));
        assertEquals(BANNER, run("announcements: none", "ticks 18000"));
    }

    @Test
    void joinBroadcastsMessageSoundPersonalTextAndTitle() throws Exception {
        // On Steve's join the sound reaches Alex and Steve, and the join line goes to console,
        // Alex and Steve; the personal text and title reach only Steve.
        String output = run("join-message: '&#ff0000%player_name%&l&#0000ffx'\njoin-sound: {enabled: true}\n"
                + "join-title: {title: T, subtitle: S}\npersonal-join-message: {center-text: false, text: ['&aHi']}\n",
                "join Alex", "join Steve");
        // &#ff0000 becomes §x followed by each hex digit behind its own §, and %player_name%
        // becomes the joining name.
        String message = "§x§f§f§0§0§0§0Steve§l§x§0§0§0§0§f§fx\n";
        assertTrue(output.endsWith("[Alex] sound: ENTITY_PLAYER_LEVELUP pitch 1.0\n[Steve] sound: ENTITY_PLAYER_LEVELUP pitch 1.0\n"
                + message + "[Alex] " + message + "[Steve] " + message + "[Steve] §aHi\n[Steve] title: T / S (10,80,10)\n"), output);
    }

    @Test
    void titleNeedsThreeIntegerTimings() throws Exception {
        for (String timings : new String[] {"10,80", "10,x,10"}) {
            assertFalse(run("join-title: {timings: '" + timings + "'}", "join Steve").contains("title:"));
        }
    }

    @Test
    void clearChatPadsCentredPersonalLinesToHundred() throws Exception {
        String output = run("personal-join-message: {clear-chat: true, text: [Hi, Ho]}", "join Steve");
        // The -1 limit keeps trailing pieces, so pieces minus one counts the blank lines: 98 plus
        // the two text lines make 100.
        assertEquals(98, output.split("\\[Steve] \n", -1).length - 1);
        assertTrue(output.contains("[Steve] " + " ".repeat(38) + "Hi\n"), output);
    }

    @Test
    void deathReplacesVanillaMessage() throws Exception {
        assertTrue(run(null, "join Steve", "death Steve").endsWith("\n§7Steve §cdied\n[Steve] §7Steve §cdied\n"));
    }

    @Test
    void quitReplacesVanillaMessageAfterSound() throws Exception {
        // Steve still gets the quit line because the server drops him from the online players only
        // after the event.
        assertTrue(run("quit-sound: {enabled: true}", "join Steve", "quit Steve").endsWith(
                "[Steve] sound: BLOCK_NOTE_BLOCK_BASS pitch 1.0\n§7Steve §cleft the server\n[Steve] §7Steve §cleft the server\n"));
    }

    @Test
    void centerTextCountsWidthsBoldAndFormattingMode() {
        // "Hi" is 8 pixels wide, so 156 pixels of padding: 38 plain spaces.
        assertEquals(" ".repeat(38) + "Hi", TextCenterer.centerText("Hi", "LEGACY"));
        // Bold "ab" is 14 pixels: one bold space absorbs the remainder.
        assertEquals("§l §r" + " ".repeat(36) + "§lab", TextCenterer.centerText("&lab", "AMPERSAND"));
        // A colour code ends bold, so "ab" is 12 pixels; LEGACY leaves '&' as written.
        assertEquals("§l  §r" + " ".repeat(35) + "&l&aab", TextCenterer.centerText("&l&aab", "LEGACY"));
    }
}

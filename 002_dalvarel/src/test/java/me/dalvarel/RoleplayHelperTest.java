/*
 * Drives the RoleplayHelper plug-in through scripted action lines with ServerRun.play, each test
 * rooted in its own temporary folder, then checks the printed output with assertSeen and count and
 * reads back the config.yml and data.yml the plug-in left under plugins/RoleplayHelper. Action
 * lines join players (optionally at coordinates and in a world), grant permissions or op, type
 * commands, place or click signs and click menu slots. Because the folder lasts for the whole
 * test, a second play in one test starts again on the files the first saved. The last test instead
 * launches StandInServer as its own process and feeds it actions on standard input.
 */
package me.dalvarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.ServerRun.assertSeen;
import static standin.ServerRun.count;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ServerRun;
import standin.StandInServer;

/** Each job of the RoleplayHelper plug-in, played in the stand-in server as players play it. */
public class RoleplayHelperTest {
    /**
     * Key prefix for Steve's stored fields: the name-based UUID of "OfflinePlayer:Steve", to which
     * the plug-in appends a field name with no separator, giving keys like the UUID followed by
     * "roleplayname".
     */
    private static final String STEVE = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString();

    /**
     * JUnit gives each test a new empty folder and deletes it afterwards, so no saved config or
     * data carries over from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Plays with a between step that does nothing.
     */
    private String play(String... actions) throws Exception {
        return play(() -> { }, actions);
    }

    /**
     * The folder root is the server directory for every play, so files saved in one play are still
     * there for the next play in the same test.
     */
    private String play(Runnable between, String... actions) throws Exception {
        return ServerRun.play(folder.getRoot(), between, actions);
    }

    /**
     * Loads the file from disk after play returns, so assertions see only what the plug-in
     * actually saved.
     */
    private YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "plugins/RoleplayHelper/" + name));
    }

    @Test
    public void startsAndStops() throws Exception {
        // The log list is asked for before play so it collects what the plug-in logs during the
        // run; only the enable and disable lines may appear.
        List<String> logged = ServerRun.logOf("RoleplayHelper");
        String out = play("join Steve");
        assertSeen(out, "[console] §9Roleplays are enabled!", "[Steve] §cRoleplays are disabled!");
        assertEquals(Arrays.asList("Roleplays are enabled!", "Roleplays are disabled!"), logged);
        // The default SignHeader being present in config.yml shows the defaults were written out
        // even though nobody set anything.
        assertEquals("[Roleplay]", file("config.yml").getString("SignHeader"));
    }

    @Test
    public void profileFieldsAreSetFromWordsAndStoredInTheDataFile() throws Exception {
        ServerRun.assertProfileFieldsStored(folder.getRoot(), "RoleplayHelper");
    }

    @Test
    public void extraNeedsItsPermission() throws Exception {
        // Steve lacks rp.extra and is refused; Alex's three words are joined with spaces into
        // "Knight of Ash", his bare /rpextra prints the usage, and Steve can still read the value
        // through /profile.
        String out = play("join Steve", "join Alex", "perm Alex rp.extra", "Steve /rpextra Knight", "Alex /rpextra Knight of Ash",
                "Alex /rpextra", "Steve /profile Alex");
        assertSeen(out, "[Steve] §cYou need the §6rp.extra §cpermission to set extra info!", "[Alex] §6Rp Extra Set!",
                "[Alex] /rpextra <extra info...>", "[Steve] §bExtra: §aKnight of Ash");
        assertEquals("Knight of Ash", file("data.yml").getString(UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8)) + "extra"));
    }

    @Test
    public void profileShowsAnOnlinePlayersFields() throws Exception {
        // "steve" in lower case still finds Steve; no argument prints the usage, while two names
        // and an unknown name each print the not-online error, which is why that error is counted
        // twice. The last line has no player in front, so the console sends it and is refused.
        // Fields Steve never set print the plain words age, gender, race, back and extra.
        String out = play("join Steve", "join Alex", "Steve /rpname Sir John", "Alex /profile steve", "Alex /profile",
                "Alex /profile Steve Alex", "Alex /profile Nobody", "/profile Steve");
        assertSeen(out, "[console] Only players can use this command!", "[Alex] §aSteve's role", "[Alex] §bName: §aSir John", "[Alex] §bAge: §aage", "[Alex] §bGender: §agender",
                "[Alex] §bRace: §arace", "[Alex] §bBackstory: §aback", "[Alex] §bExtra: §aextra", "[Alex] /profile <player>");
        assertEquals(2, count(out, "Command typed incorrectly or player is not online!"));
    }

    @Test
    public void profileSetupShowsTheInfoLines() throws Exception {
        assertSeen(play("join Steve", "Steve /profilesetup"), "[Steve] §6How to set up your profile",
                "[Steve] §aTell your role's story with /rpbackstory <text>",
                "[Steve] §eSee the profile of any online player with /profile <player>");
    }

    @Test
    public void reloadReadsTheEditedConfig() throws Exception {
        // Steve is refused /rpreload until op. The first /profilesetup after the marker still
        // prints the old line, so editing config.yml alone changes nothing; only after /rpreload
        // does the edited line appear, and the indexOf check enforces that order.
        String out = play(ServerRun.edit(new File(folder.getRoot(), "plugins/RoleplayHelper/config.yml"), "How to set up your profile", "Edited"),
                "join Steve", "Steve /rpreload", "op Steve", "# between", "Steve /profilesetup", "Steve /rpreload", "Steve /profilesetup");
        assertSeen(out, "[Steve] /rpreload (needs rp.admin)", "[Steve] §aConfig.yml has been reloaded. All changes have been applied",
                "[Steve] §6How to set up your profile", "[Steve] §6Edited");
        assertTrue(out.indexOf("§6How to set up your profile") < out.indexOf("§6Edited"));
    }

    @Test
    public void permsListNeedsItsPermission() throws Exception {
        // Only Alex holds rp.perms, so Steve gets the refusal and Alex the list.
        String out = play("join Steve", "join Alex", "perm Alex rp.perms", "Steve /rperms", "Alex /rperms");
        assertSeen(out, "[Steve] §cYou do not have permission to do that!", "[Alex] §6-=-=-=-=-Roleplay Permissions-=-=-=-=-",
                "[Alex] §9rp.extra -§aallows access to /rextra");
    }

    @Test
    public void helpListDependsOnPermission() throws Exception {
        // Op Steve gets the red admin header and admin mode line, Alex with only rp.help gets the
        // green list, and Eve with neither is refused; the assertFalse keeps Alex from ever seeing
        // the admin header.
        String out = play("join Steve", "join Alex", "join Eve", "op Steve", "perm Alex rp.help", "Steve /rphelp", "Alex /rphelp",
                "Eve /rphelp");
        assertSeen(out, "[Steve] §cRoleplayManager Help -=-=-=-=-", "[Steve] §c------------Mode: Admin------------",
                "[Alex] §aRoleplayManager Help -=-=-=-=-", "[Alex] §a/rpextra <args> - sets your role's extra info",
                "[Eve] §cYou do not have permission to do that!");
        assertFalse(out.contains("[Alex] §cRoleplayManager"));
    }

    @Test
    public void roleplayDescriptionIsStoredInTheConfig() throws Exception {
        // The closing bare /rpsettheme only prints the usage: the stored theme is still "Medieval
        // war" afterwards. These four values land in config.yml, keyed by Steve's UUID, beside
        // SignHeader, which stays as it was.
        String out = play("join Steve", "Steve /rpsetname Castle Siege", "Steve /rpsettheme Medieval war", "Steve /rpsetstory The walls fall",
                "Steve /rpsetother Bring a sword", "Steve /rpsettheme");
        assertSeen(out, "[Steve] §aYour roleplay's name was set! (/rp Steve)", "[Steve] §aYour roleplay's theme was set to Medieval war!",
                "[Steve] §aYour roleplay's storyline was set to The walls fall!", "[Steve] §aYour roleplay's extra info was set!",
                "[Steve] /rpsettheme <theme...>");
        YamlConfiguration config = file("config.yml");
        assertEquals(Arrays.asList("Castle Siege", "Medieval war", "The walls fall", "Bring a sword"),
                Arrays.asList(config.getString(STEVE + "roleplayname"), config.getString(STEVE + "rptheme"),
                        config.getString(STEVE + "rpstory"), config.getString(STEVE + "rpother")));
        assertEquals("[Roleplay]", config.getString("SignHeader"));
    }

    @Test
    public void rpShowsAPlayersRoleplay() throws Exception {
        // Steve set only name and storyline, so theme and other print the placeholder words
        // rptheme and rpother.
        String out = play("join Steve", "join Alex", "Steve /rpsetname Castle Siege", "Steve /rpsetstory The walls fall", "Alex /rp Steve");
        assertSeen(out, "[Alex] §aSteve's Roleplay Information", "[Alex] §bName: §aCastle Siege", "[Alex] §bTheme: §arptheme",
                "[Alex] §bOther: §arpother", "[Alex] §bStoryline: §aThe walls fall");
    }

    @Test
    public void rpSetupShowsTheRpLines() throws Exception {
        assertSeen(play("join Steve", "Steve /rpsetup"), "[Steve] §6How to set up your roleplay",
                "[Steve] §aName it with /rpsetname and give it a theme with /rpsettheme",
                "[Steve] §eSet its spawn with /rpsetspawn; others join it with /rpjoin <your name>");
    }

    @Test
    public void setSpawnStoresWorldAndPosition() throws Exception {
        // Steve joins at 10 65 -20 and holds rp.setspawn, so his world name and the three
        // coordinates are saved as doubles under rpspawn.Steve; Alex is refused and gets no
        // section, so his world reads as null.
        String out = play("join Steve 10 65 -20", "join Alex", "perm Steve rp.setspawn", "Steve /rpsetname Castle Siege",
                "Steve /rpsetspawn", "Alex /rpsetspawn");
        assertSeen(out, "[Steve] §aCastle Siege's spawn has been set!", "[Alex] You do not have permission to do that!");
        YamlConfiguration data = file("data.yml");
        assertEquals("world", data.getString("rpspawn.Steve.world"));
        assertEquals(Arrays.asList(10.0, 65.0, -20.0), Arrays.asList(data.getDouble("rpspawn.Steve.x"),
                data.getDouble("rpspawn.Steve.y"), data.getDouble("rpspawn.Steve.z")));
        assertEquals(null, data.getString("rpspawn.Alex.world"));
    }

    @Test
    public void joinTeleportsToThePlayersSpawn() throws Exception {
        // Op lets Steve set the spawn without a named permission. Alex with rp.join is teleported
        // to Steve's saved point and shown the roleplay's name and creator; Eve lacks the
        // permission and never teleports, an unknown player gets the usage, and Eve has no spawn
        // to join.
        String out = play("join Steve 10 65 -20", "join Alex", "join Eve", "op Steve", "perm Alex rp.join", "Steve /rpsetname Castle Siege",
                "Steve /rpsetspawn", "Alex /rpjoin Steve", "Eve /rpjoin Steve", "Alex /rpjoin Nobody", "Alex /rpjoin Eve");
        assertSeen(out, "[Alex] teleports to world 10.0 65.0 -20.0", "[Alex] §aCastle Siege§6 Created By §aSteve", "[Alex] §cEve has not set a roleplay spawn!",
                "[Eve] You do not have permission to do that!", "[Alex] /rpjoin <player>");
        assertFalse(out.contains("[Eve] teleports"));
    }

    @Test
    public void helpSignShowsProfileSetup() throws Exception {
        // Alex cannot create the sign, so his text stays as typed; Steve's "[ROLEPLAY]|help" is
        // accepted regardless of case and rewritten. Only Steve's right-click shows the profile
        // help, so it appears once: the left-click shows nothing, and Alex is refused twice, once
        // placing and once clicking.
        String out = play("join Steve", "join Alex", "perm Steve rp.sign.help.create", "perm Steve rp.sign.interact",
                "Alex sign 0 64 5 [roleplay]|Help", "Steve sign 0 64 1 [ROLEPLAY]|help", "Steve right 0 64 1",
                "Alex right 0 64 1", "Steve left 0 64 1");
        assertSeen(out, "[Alex] §cYou do not have permission to do that!", "[Alex] sign 0 64 5 reads [roleplay]|Help||",
                "[Steve] §aProfile Helper Sign Created!", "[Steve] sign 0 64 1 reads §6§l[Roleplay]|§a§lProfile Help||",
                "[Steve] §6How to set up your profile");
        assertEquals(1, count(out, "§6How to set up your profile"));
        assertEquals(2, count(out, "[Alex] §cYou do not have permission to do that!"));
    }

    @Test
    public void infoSignShowsTheWritersRoleplay() throws Exception {
        // Only Steve may create info signs; the sign shows Steve's roleplay name and theme, and
        // Alex clicking it is shown Steve's roleplay, never his own "Market".
        String out = play("join Steve", "join Alex", "perm Steve rp.sign.info.create", "perm Alex rp.sign.interact",
                "Steve /rpsetname Castle Siege", "Steve /rpsettheme War", "Alex /rpsetname Market", "Steve sign 3 64 3 [roleplay]|info",
                "Alex sign 4 64 4 [roleplay]|info", "Alex right 3 64 3");
        assertSeen(out, "[Steve] §aRoleplay Inspector Sign Created!", "[Steve] sign 3 64 3 reads §6§l[Roleplay]|§a§lCastle Siege|§a§lWar|",
                "[Alex] §cYou do not have permission to do that!", "[Alex] §bName: §aCastle Siege");
        assertFalse(out.contains("[Alex] §bName: §aMarket"));
    }

    @Test
    public void profileSignShowsTheWritersProfile() throws Exception {
        // The sign carries the writer's name, and clicking shows that writer's profile; Steve
        // lacks rp.sign.interact, so he is refused on his own sign.
        String out = play("join Steve", "join Alex", "perm Steve rp.sign.profile.create", "perm Alex rp.sign.interact",
                "Steve /rpname Sir John", "Steve sign 2 64 2 [roleplay]|profile", "Alex right 2 64 2", "Steve right 2 64 2");
        assertSeen(out, "[Steve] §aProfile Sign Created!", "[Steve] sign 2 64 2 reads §6§l[Roleplay]|§a§lSteve||",
                "[Alex] §aSteve's role", "[Alex] §bName: §aSir John", "[Steve] §cYou do not have permission to do that!");
    }

    @Test
    public void emotesMenuPlaysEmotesAndKeepsItsIcons() throws Exception {
        List<String> logged = ServerRun.logOf("RoleplayHelper");
        // Players are spread out: Ann in world_nether, Alex 50 blocks away on two axes, Eve 500
        // away. The menu is opened three times, so slot 10 is listed three times and closes three
        // times. Eve still gets the smile chat exactly once, only one sound is heard in the whole
        // run, nothing is taken or moved out of the menu, and nothing beyond the enable and
        // disable lines is logged.
        String out = play("join Ann 0 64 0 world_nether", "join Steve", "join Alex 50 64 50", "join Eve 500 64 0", "give Steve APPLE",
                "Steve /emotes", "Steve click 54 shift", "Steve click 10", "Steve /emotes", "Steve click 41", "Steve /emotes", "Steve click 40");
        assertSeen(out, "[Steve] opens §c§lEmotes", "[Steve]   10: EMERALD §bSmile", "[Steve]   41: SIGN §9Quick-Commands",
                "[Steve] §aPlaying Smiles Emote", "[Alex] <Steve> §e*smiles warmly*", "[Steve] hears ENTITY_CAT_PURREOW",
                "[Steve] §a/eblush", "[Steve] closes §c§lEmotes");
        assertEquals(3, count(out, "10: EMERALD"));
        assertEquals(3, count(out, "closes §c§lEmotes"));
        assertEquals(1, count(out, "[Eve] <Steve> §e*smiles warmly*"));
        assertEquals(1, count(out, "hears "));
        assertFalse(out.contains("No one is nearby") || out.contains("takes ") || out.contains("moves "));
        assertEquals(Arrays.asList("Roleplays are enabled!", "Roleplays are disabled!"), logged);
    }

    @Test
    public void quickEmoteCommandsPlayWithoutTheMenu() throws Exception {
        // Seven commands, each seen by Alex as Steve's chat line, hence the count of 7, with no
        // menu opened or closed.
        String out = play("join Ann 0 64 0 world_nether", "join Steve", "join Alex", "Steve /ecry", "Steve /escream", "Steve /elaugh",
                "Steve /esmile", "Steve /escared", "Steve /ecough", "Steve /eblush");
        assertSeen(out, "[Steve] §aPlaying Cry Emote", "[Steve] hears ENTITY_ELDER_GUARDIAN_AMBIENT", "[Steve] <Steve> §e*screams*",
                "[Steve] hears ENTITY_GHAST_SCREAM", "[Steve] hears ENTITY_PARROT_IMITATE_POLAR_BEAR", "[Steve] §aPlaying Smiles Emote",
                "[Steve] hears ENTITY_PHANTOM_AMBIENT", "[Steve] <Steve> §e*coughs*", "[Steve] hears ENTITY_DOLPHIN_AMBIENT");
        assertFalse(out.contains("opens") || out.contains("closes") || out.contains("No one is nearby"));
        assertEquals(7, count(out, "[Alex] <Steve>"));
    }

    @Test
    public void specializationSetsTheDisplayNamePrefix() throws Exception {
        List<String> logged = ServerRun.logOf("RoleplayHelper");
        // Slot 11 picks swords and the display name then carries the sword prefix in chat; slot 41
        // resets it, so the later cough shows the plain name, and slot 40 closes the menu.
        String out = play("join Steve", "give Steve APPLE", "Steve /specialize", "Steve click 54 shift", "Steve click 11", "Steve /esmile", "Steve /specialize", "Steve click 41",
                "Steve /ecough", "Steve /specialize", "Steve click 40");
        assertSeen(out, "[Steve] opens §b§lSpecialization", "[Steve] §cYou now specialize in Swords!",
                "[Steve] <§6[§c⚔§6]§rSteve> §e*smiles warmly*", "[Steve] §dYour specialization has been reset!",
                "[Steve] <Steve> §e*coughs*", "[Steve] closes §b§lSpecialization");
        assertEquals(3, count(out, "closes §b§lSpecialization"));
        assertFalse(out.contains("moves "));
        assertEquals(Arrays.asList("Roleplays are enabled!", "Roleplays are disabled!"), logged);
    }

    @Test
    public void whatPlayersSetSurvivesARestart() throws Exception {
        // This first play only saves; the second play in the same folder must read every field and
        // the spawn back.
        play("join Steve 7 64 7", "op Steve", "Steve /rpname Sir John", "Steve /rpbackstory Born in the north", "Steve /rpextra Knight",
                "Steve /rpsetname Castle Siege", "Steve /rpsetspawn");
        String out = play("join Steve", "join Alex", "op Alex", "Alex /profile Steve", "Alex /rp Steve", "Alex /rpjoin Steve");
        assertSeen(out, "[Alex] §bName: §aSir John", "[Alex] §bBackstory: §aBorn in the north", "[Alex] §bExtra: §aKnight",
                "[Alex] §bName: §aCastle Siege", "[Alex] teleports to world 7.0 64.0 7.0");
    }

    @Test
    public void serverJarCommandPlaysStandardInput() throws Exception {
        // Classpath of the directories or jars holding the server class, SnakeYAML and the
        // plug-in's classes.
        String classpath = String.join(File.pathSeparator, location(StandInServer.class), location(org.yaml.snakeyaml.Yaml.class),
                location(rpsettings.class));
        // The plug-in's compiled classes are passed as an absolute path because the child's
        // working directory is the temporary folder; its error output goes straight to the test's
        // own.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classpath, "standin.StandInServer",
                new File("target/classes").getAbsolutePath()).directory(folder.getRoot()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        server.getOutputStream().write("join Steve\nSteve /rpname Sir John\nSteve /profile Steve\n".getBytes(StandardCharsets.UTF_8));
        // Closing standard input ends the script, after which the server must exit with status 0.
        server.getOutputStream().close();
        String out = new String(readAll(server), StandardCharsets.UTF_8);
        assertEquals(0, server.waitFor());
        assertSeen(out, "[Steve] §6Rp Name Set!", "[Steve] hears ENTITY_PLAYER_LEVELUP", "[Steve] §bName: §aSir John");
        // config.yml is found relative to the child's working directory, so the plug-in ran there.
        assertTrue(new File(folder.getRoot(), "plugins/RoleplayHelper/config.yml").isFile());
    }

    private static String location(Class<?> type) throws Exception {
        // Going through the URI decodes escaped characters in the code source location, such as
        // spaces, before making a file path.
        return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private static byte[] readAll(Process process) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Output is drained fully before waitFor, since a child blocked on a full output pipe
        // would never exit; read returns -1 at end of stream, which ends the loop.
        for (int n; (n = process.getInputStream().read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}

/*
 * Plays the RoleplayManager plug-in through the same ServerRun scripts, each test in its own
 * temporary folder, and checks printed lines along with config.yml and data.yml under
 * plugins/RoleplayManager. Its expectations differ from the RoleplayHelper tests: config.yml holds
 * a HelpLine1 key, a refused /rpextra prints the usage as well, and a single rp.sign.create
 * permission covers both help and profile signs.
 */
package me.dalvarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static standin.ServerRun.assertSeen;
import static standin.ServerRun.count;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ServerRun;

/** Each job of the earlier RoleplayManager plug-in, played in the stand-in server as players play it. */
public class RoleplayManagerTest {
    /**
     * Name-based UUID that prefixes Steve's keys in data.yml, followed directly by the field name.
     */
    private static final String STEVE = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString();

    /**
     * A fresh folder per test, so each test starts with no plug-in files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String play(String... actions) throws Exception {
        return ServerRun.play(folder.getRoot(), () -> { }, actions);
    }

    /**
     * Returns the path only; callers load it after play, once the plug-in has saved.
     */
    private File file(String name) {
        return new File(folder.getRoot(), "plugins/RoleplayManager/" + name);
    }

    @Test
    public void startsAndStops() throws Exception {
        List<String> logged = ServerRun.logOf("RoleplayManager");
        String out = play("join Steve");
        assertSeen(out, "[console] §9Roleplays are enabled!", "[Steve] §cRoleplays are disabled!");
        assertEquals(Arrays.asList("Roleplays are enabled!", "Roleplays are disabled!"), logged);
        assertEquals("How to set up your profile", YamlConfiguration.loadConfiguration(file("config.yml")).getString("HelpLine1"));
    }

    @Test
    public void profileFieldsAreSetFromWordsAndStoredInTheDataFile() throws Exception {
        ServerRun.assertProfileFieldsStored(folder.getRoot(), "RoleplayManager");
    }

    @Test
    public void extraNeedsItsPermissionAndOtherwiseShowsUsageToo() throws Exception {
        // Alex lacks rp.extra and gets both the refusal and the usage; Steve's three words are
        // joined into "Knight of Ash".
        String out = play("join Steve", "join Alex", "perm Steve rp.extra", "Alex /rpextra Knight", "Steve /rpextra Knight of Ash",
                "Steve /rpextra");
        assertSeen(out, "[Alex] §cYou need the §6rp.extra §cpermission to set extra info!", "[Alex] /rpextra <extra info...>",
                "[Steve] §6Rp Extra Set!", "[Steve] /rpextra <extra info...>");
        assertEquals("Knight of Ash", YamlConfiguration.loadConfiguration(file("data.yml")).getString(STEVE + "extra"));
    }

    @Test
    public void profileShowsAnOnlinePlayersFields() throws Exception {
        // "STEVE" in capitals still matches Steve, and the console line is refused.
        String out = play("join Steve", "join Alex", "Steve /rpname Sir John", "Alex /profile STEVE", "Alex /profile", "Alex /profile Nobody",
                "/profile Steve");
        assertSeen(out, "[console] Only players can use this command!", "[Alex] §aSteve's role", "[Alex] §bName: §aSir John", "[Alex] §bAge: §aage", "[Alex] §bGender: §agender",
                "[Alex] §bRace: §arace", "[Alex] §bBackstory: §aback", "[Alex] §bExtra: §aextra",
                "[Alex] §cCommand typed incorrectly or player is not online!", "[Alex] /profile <player>");
    }

    @Test
    public void profileSetupShowsTheHelpLines() throws Exception {
        assertSeen(play("join Steve", "Steve /profilesetup"), "[Steve] §6How to set up your profile",
                "[Steve] §aTell your role's story with /rpbackstory <text>",
                "[Steve] §eSee the profile of any online player with /profile <player>");
    }

    @Test
    public void adminCommandsNeedTheirPermissions() throws Exception {
        // The config edit is given as the between step; the /profilesetup after reload must show
        // "Edited". Alex, holding only rp.help, is refused /rpreload and /rperms but gets the
        // green help; op Steve gets the permissions list and the admin help.
        String out = ServerRun.play(folder.getRoot(), ServerRun.edit(file("config.yml"), "How to set up your profile", "Edited"),
                "join Steve", "join Alex", "join Eve", "op Steve", "perm Alex rp.help", "Alex /rpreload", "Alex /rperms", "Alex /rphelp",
                "Eve /rphelp", "Steve /rperms", "Steve /rphelp", "# between", "Steve /rpreload", "Steve /profilesetup");
        assertSeen(out, "[Alex] /rpreload (needs rp.admin)", "[Alex] §cYou do not have permission to do that!",
                "[Alex] §aRoleplayManager Help -=-=-=-=-", "[Alex] §aMade By Quillfen", "[Eve] §cYou do not have permission to do that!",
                "[Steve] §6-=-=-=-=-Roleplay Permissions-=-=-=-=-", "[Steve] §9rp.sign.create -§aallows accept to /rphelp",
                "[Steve] §c------------Mode: Admin------------", "[Steve] §aConfig.yml has been reloaded. All changes have been applied",
                "[Steve] §6Edited");
        assertFalse(out.contains("[Alex] §cRoleplayManager"));
    }

    @Test
    public void helpAndProfileSignsNeedSignCreate() throws Exception {
        // Steve holds rp.sign.create for both sign kinds, so his two signs are rewritten while
        // Alex's stays as typed. Alex can click both; Steve lacks rp.sign.interact and is refused,
        // which keeps Steve's profile shown exactly once.
        String out = play("join Steve", "join Alex", "perm Steve rp.sign.create", "perm Alex rp.sign.interact", "Steve /rpname Sir John",
                "Steve sign 0 64 1 [roleplay]|help", "Steve sign 0 64 2 [Roleplay]|Profile", "Alex sign 0 64 3 [roleplay]|profile",
                "Alex right 0 64 1", "Alex right 0 64 2", "Steve right 0 64 2");
        assertSeen(out, "[Steve] §aProfile Helper Sign Created!", "[Steve] sign 0 64 1 reads §6§l[Roleplay]|§a§lProfile Help||",
                "[Steve] §aProfile Sign Created!", "[Steve] sign 0 64 2 reads §6§l[Roleplay]|§a§lSteve||",
                "[Alex] §cYou do not have permission to do that!", "[Alex] sign 0 64 3 reads [roleplay]|profile||",
                "[Alex] §6How to set up your profile", "[Alex] §bName: §aSir John", "[Steve] §cYou do not have permission to do that!");
        assertEquals(1, count(out, "§aSteve's role"));
    }

    @Test
    public void savedFieldsSurviveARestart() throws Exception {
        // The second play reads back what the first saved in the same folder.
        play("join Steve", "op Steve", "Steve /rpname Sir John", "Steve /rpextra Knight");
        assertSeen(play("join Alex", "join Steve", "Alex /profile Steve"), "[Alex] §bName: §aSir John",
                "[Alex] §bExtra: §aKnight");
    }
}

package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;

/** For the plug-ins' tests: runs of the stand-in server with the module's own plug-in, and what they printed. */
public final class ServerRun {
    private ServerRun() {
    }

    /**
     * Starts the plug-in of target/classes in a server in folder, plays the action lines, stops it
     * and gives what was printed; between runs when the action line "# between" is reached.
     */
    public static String play(File folder, Runnable between, String... actions) throws Exception {
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        StandInServer server = new StandInServer(folder, new PrintStream(seen, true, "UTF-8"));
        server.load(new File("target/classes"));
        server.run(new BufferedReader(new StringReader(String.join("\n", actions))) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();
                if ("# between".equals(line)) {
                    between.run();
                }
                return line;
            }
        });
        return seen.toString("UTF-8");
    }

    /** An edit of a file, for play's between: each from in it becomes to. */
    public static Runnable edit(File file, String from, String to) {
        return () -> {
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                Files.write(file.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /**
     * Both plug-ins' profile fields: each set in a run of its own from the words typed, stored
     * under the player's UUID and the key in the plug-in's data.yml; the command's usage without
     * words, and a refusal from the console.
     */
    public static void assertProfileFieldsStored(File folder, String plugin) throws Exception {
        String steve = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString();
        String[][] fields = {{"rpname", "Name", "name"}, {"rpage", "Age", "age"}, {"rprace", "Race", "race"},
            {"rpgender", "Gender", "gender"}, {"rpbackstory", "Backstory", "back"}};
        for (String[] field : fields) {
            String out = play(folder, () -> { }, "join Steve", "Steve /" + field[0] + " Sir  John " + field[1], "Steve /" + field[0],
                    "/" + field[0] + " Bob");
            assertSeen(out, "[Steve] §6Rp " + field[1] + " Set!", "[Steve] hears ENTITY_PLAYER_LEVELUP", "[Steve] /" + field[0] + " <"
                    + field[1].toLowerCase() + "...>", "[console] Only players can use this command!");
            File data = new File(folder, "plugins/" + plugin + "/data.yml");
            assertEquals("Sir John " + field[1], YamlConfiguration.loadConfiguration(data).getString(steve + field[2]));
        }
    }

    /** The messages that the plug-in's logger logs from now on. */
    public static List<String> logOf(String plugin) {
        List<String> logged = new ArrayList<>();
        Logger.getLogger(plugin).addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logged;
    }

    public static void assertSeen(String out, String... lines) {
        List<String> seen = Arrays.asList(out.split("\\R"));
        for (String line : lines) {
            assertTrue("no line \"" + line + "\" in:\n" + out, seen.contains(line));
        }
    }

    public static int count(String out, String text) {
        return out.split(Pattern.quote(text), -1).length - 1;
    }
}

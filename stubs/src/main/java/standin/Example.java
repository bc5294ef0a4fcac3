// Stand-in host's example: boots the game with the mod, joins the named players and types standard input's lines as the first one.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import net.minecraft.class_332;

public final class Example {
    private Example() {}

    public static void main(String[] args) throws IOException {
        Game.boot();
        String[] names = args.length > 0 ? args : new String[]{"Player"};
        for (String name : names) Game.join(name);
        ServerHost.setOpLevel(ServerHost.players().get(0), 4); // the integrated server's owner, cheats on
        Game.tick(1);
        int seen = show(0);
        System.out.println("> type chat commands as " + names[0] + " (e.g. /hastur force, /hastur shop, /hastur buy carcosa_mist, /hastur debug, /entitytune show); end of input quits");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            if (line.startsWith("/")) ClientHost.command(line);
            else System.out.println("(only commands are taken: start the line with /)");
            Game.tick(20); // a second, so the once-a-second HUD update shows the change
            seen = show(seen);
        }
        ServerHost.stop();
    }

    /** Prints the chat lines after the first seen, the action bar and HUD when they changed, and the open screen; returns the chat size. */
    private static int show(int seen) {
        List<String> chat = ClientHost.chat();
        for (int i = seen; i < chat.size(); i++) System.out.println("[chat] " + chat.get(i));
        String bar = ClientHost.actionBar();
        if (bar != null && !bar.equals(lastBar)) System.out.println("[action bar] " + bar);
        lastBar = bar;
        if (ClientHost.client().field_1755 != null) {
            System.out.println("[screen] " + ClientHost.client().field_1755.getClass().getSimpleName() + " buttons " + ClientHost.buttons());
            System.out.println("[screen text] " + texts(ClientHost.render()));
        }
        List<String> hud = texts(ClientHost.renderHud());
        if (!hud.equals(lastHud)) System.out.println("[hud] " + hud);
        lastHud = hud;
        return chat.size();
    }

    private static List<String> lastHud = List.of();
    private static String lastBar;

    private static List<String> texts(List<class_332.Drawn> drawn) {
        return drawn.stream().filter(d -> d.text() != null && !d.text().isBlank()).map(class_332.Drawn::text).toList();
    }
}

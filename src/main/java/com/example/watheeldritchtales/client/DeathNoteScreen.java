/*
 * Lets the player pick another player from the tab list and type a profession, then sends both to
 * the server as a DeathNotePayload and closes. method_25426 rebuilds the target lists, the layout
 * coordinates and the widgets. Drawing paints the book and pages from those coordinates, and the
 * click, scroll and key handlers use the same coordinates plus listScroll to map input to rows.
 * selectedTarget and status are shared state: selecting a row or editing the field clears status,
 * and write() sets it to an error when a check fails.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.item.DeathNoteItem;
import com.example.watheeldritchtales.item.ModItems;
import com.example.watheeldritchtales.networking.ModNetworking;
import com.example.watheeldritchtales.role.RoleNameResolver;

import dev.doctor4t.wathe.api.Role;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_640;

/**
 * Death Note write screen: a book panel with the left page for the target's profession
 * and the right page for the target picker. The chance counter is read from the held
 * Death Note stack and only used for display and for blocking the write button.
 */
@Environment(EnvType.CLIENT)
public class DeathNoteScreen extends class_437 {
    private static final class_2960 BOOK_TEXTURE = class_2960.method_60656("textures/gui/book.png");
    /**
     * The texture is drawn from its top-left 192x192 region; these sizes also center the book and
     * place the status line below it.
     */
    private static final int BOOK_WIDTH = 192;
    private static final int BOOK_HEIGHT = 192;

    /**
     * Height in pixels of one target row. Drawing, click hit-testing and the scroll limit all use
     * it, so the three stay consistent when it changes.
     */
    private static final int ROW_H = 16;

    /**
     * Parallel lists: index i in targets and targetNames describes the same player, so they are
     * always cleared and appended together.
     */
    private final List<UUID> targets = new ArrayList<>();
    private final List<String> targetNames = new ArrayList<>();
    private class_342 professionField;
    /**
     * UUID of the chosen row, or null; write() refuses to send while it is null.
     */
    private UUID selectedTarget = null;
    /**
     * Pixel offset into the target list, kept between 0 and the maximum computed by clampScroll.
     */
    private int listScroll = 0;
    /**
     * Error message shown under the book; null hides it.
     */
    private class_2561 status = null;

    /**
     * Layout coordinates computed in method_25426 from the screen width and shared by drawing and
     * input handling.
     */
    private int bookX;
    private int bookY;
    private int leftX;
    private int rightX;
    private int contentW;
    private int listTop;
    private int listBottom;

    public DeathNoteScreen() {
        super(class_2561.method_43471("screen.wathe-eldritch-tales.death_note.title"));
    }

    public boolean method_25421() {
        return false;
    }

    /**
     * Rebuilds the target list from the tab list entries, excluding the local player, then
     * recomputes the layout and recreates the profession field and the write button.
     */
    protected void method_25426() {
        this.method_37067();
        class_310 client = class_310.method_1551();
        // Null when there is no local player; in that case no entry matches and none is skipped as
        // self.
        UUID self = client.field_1724 != null ? client.field_1724.method_5667() : null;

        this.targets.clear();
        this.targetNames.clear();
        if (client.method_1562() != null) {
            for (class_640 entry : client.method_1562().method_2880()) {
                UUID uuid = entry.method_2966().getId();
                if (uuid.equals(self)) {
                    continue;
                }
                this.targets.add(uuid);
                this.targetNames.add(entry.method_2966().getName());
            }
        }
        // Drops a previous selection whose player is no longer listed, so write() never sends a
        // UUID that is missing from the list.
        if (this.selectedTarget != null && !this.targets.contains(this.selectedTarget)) {
            this.selectedTarget = null;
        }

        // Centers the book horizontally. The pages start 26 and 106 pixels in and are 60 wide, and
        // the list spans 112 pixels (34 to 146), which fits seven 16-pixel rows.
        this.bookX = (this.field_22789 - BOOK_WIDTH) / 2;
        this.bookY = 2;
        this.leftX = this.bookX + 26;
        this.rightX = this.bookX + 106;
        this.contentW = 60;
        this.listTop = this.bookY + 34;
        this.listBottom = this.bookY + 146;

        this.professionField = new class_342(this.field_22793, this.leftX, this.bookY + 50,
                this.contentW, 14,
                class_2561.method_43471("screen.wathe-eldritch-tales.death_note.profession"));
        this.professionField.method_1880(64);
        // Any edit clears the error status so an old message does not stay on screen.
        this.professionField.method_1863(text -> this.status = null);
        this.method_37063(this.professionField);

        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("screen.wathe-eldritch-tales.death_note.write"),
                        button -> this.write())
                .method_46434(this.rightX, this.bookY + 152, this.contentW, 18)
                .method_46431());

        // Re-clamps the scroll because the target count may have shrunk since the last layout.
        this.clampScroll();
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, this.field_22789, this.field_22790, -1072689136, -804253680);
        context.method_25302(BOOK_TEXTURE, this.bookX, this.bookY, 0, 0, BOOK_WIDTH, BOOK_HEIGHT);
        this.renderPages(context);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void renderPages(class_332 context) {
        context.method_27535(this.field_22793, this.field_22785, this.leftX, this.bookY + 14, 0);
        context.method_27535(this.field_22793,
                class_2561.method_43471("screen.wathe-eldritch-tales.death_note.write_profession"),
                this.leftX, this.bookY + 34, 0);

        // The chance count turns red at zero, the same point at which write() refuses to send.
        int chances = clientChances();
        context.method_27535(this.field_22793,
                class_2561.method_43469("screen.wathe-eldritch-tales.death_note.chances", chances),
                this.leftX, this.bookY + 74, chances > 0 ? 0 : 0xC00000);

        context.method_27535(this.field_22793,
                class_2561.method_43471("screen.wathe-eldritch-tales.death_note.select_target"),
                this.rightX, this.bookY + 14, 0);
        this.renderTargetList(context);

        // The status is centered on the screen, 6 pixels below the book's bottom edge.
        if (this.status != null) {
            context.method_27534(this.field_22793, this.status, this.field_22789 / 2,
                    this.bookY + BOOK_HEIGHT + 6, 0xE05555);
        }
    }

    private void renderTargetList(class_332 context) {
        // The method_44379/method_44380 pair brackets the list drawing with the list rectangle.
        context.method_44379(this.rightX, this.listTop, this.rightX + this.contentW, this.listBottom);
        for (int i = 0; i < this.targets.size(); i++) {
            // Each row's y shifts up by listScroll, and rows wholly above or below the list area
            // are skipped. For example, with listScroll 32, row 2 lands exactly at listTop.
            int y = this.listTop + i * ROW_H - this.listScroll;
            if (y < this.listTop - ROW_H || y > this.listBottom) {
                continue;
            }
            boolean selected = this.targets.get(i).equals(this.selectedTarget);
            if (selected) {
                context.method_25294(this.rightX, y, this.rightX + this.contentW, y + ROW_H, 0x33000000);
            }
            // Names are trimmed to 56 pixels so they fit the 60-pixel column with 2 pixels of
            // padding on each side.
            String name = this.field_22793.method_27523(this.targetNames.get(i), this.contentW - 4);
            context.method_25303(this.field_22793, name, this.rightX + 2, y + 3, selected ? 0xFFFF55 : 0);
        }
        context.method_44380();
    }

    /**
     * Resolves a target profession via {@link RoleNameResolver}.
     * Returns the trimmed input when it names a known role, else null.
     */
    private static String resolveProfession(String input) {
        // Null and blank input both end as null, which write() reports as an unknown profession.
        String query = input == null ? "" : input.trim();
        if (query.isEmpty()) {
            return null;
        }
        Role role = RoleNameResolver.resolve(query);
        // Returns the user's trimmed text, not a name taken from the role, so the server receives
        // what was typed; for example, "  Foo " becomes "Foo".
        return role != null ? query : null;
    }

    /** Chances remaining on the player's Death Note, read from the held item (display-only). */
    private int clientChances() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return 0;
        // The method_6047 stack is checked before the offhand stack. If both hold a Death Note,
        // the first one's count is used.
        class_1799 held = client.field_1724.method_6047();
        if (held.method_31574(ModItems.DEATH_NOTE)) {
            return DeathNoteItem.getChances(held);
        }
        class_1799 offhand = client.field_1724.method_6079();
        if (offhand.method_31574(ModItems.DEATH_NOTE)) {
            return DeathNoteItem.getChances(offhand);
        }
        return 0;
    }

    private void write() {
        // Checks run in the order target, chances, profession. The first failure sets status and
        // stops, so only one error shows at a time.
        if (this.selectedTarget == null) {
            this.status = class_2561.method_43471("screen.wathe-eldritch-tales.death_note.err_no_target");
            return;
        }
        if (clientChances() <= 0) {
            this.status = class_2561.method_43471("screen.wathe-eldritch-tales.death_note.exhausted");
            return;
        }
        String profession = resolveProfession(this.professionField.method_1882());
        if (profession == null) {
            this.status = class_2561.method_43471("screen.wathe-eldritch-tales.death_note.err_unknown_profession");
            return;
        }
        // The target is sent as its UUID string, and the screen closes right after sending without
        // waiting for a reply.
        ClientPlayNetworking.send(new ModNetworking.DeathNotePayload(this.selectedTarget.toString(), profession));
        this.method_25419();
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Either of the two key codes triggers write() and consumes the key while the profession
        // field's method_25370 check holds. Other keys go to the default handling.
        if ((keyCode == 257 || keyCode == 335) && this.professionField != null && this.professionField.method_25370()) {
            this.write();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 inside the list rectangle selects a row; anything else goes to the default
        // handling.
        if (button == 0
                && mouseX >= this.rightX && mouseX <= this.rightX + this.contentW
                && mouseY >= this.listTop && mouseY <= this.listBottom) {
            // Maps the click to a row by adding the scroll offset. For example, a click 40 pixels
            // below listTop with listScroll 16 gives (40+16)/16 = row 3. Clicks past the last row
            // fall through.
            int index = (int) ((mouseY - this.listTop + this.listScroll) / ROW_H);
            if (index >= 0 && index < this.targets.size()) {
                this.selectedTarget = this.targets.get(index);
                this.status = null;
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scrolling anywhere within the list's column width, at any height, moves the list 16
        // pixels per unit. Positive vertical amounts move toward the top.
        if (mouseX >= this.rightX && mouseX <= this.rightX + this.contentW) {
            this.listScroll -= (int) (verticalAmount * ROW_H);
            this.clampScroll();
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    private void clampScroll() {
        // The largest offset puts the last row at the bottom. With 10 targets it is 160 - 112 =
        // 48; with seven or fewer it is 0.
        int visible = this.listBottom - this.listTop;
        int max = Math.max(0, this.targets.size() * ROW_H - visible);
        this.listScroll = Math.max(0, Math.min(this.listScroll, max));
    }
}

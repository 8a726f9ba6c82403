/*
 * Builds the receipt from top to bottom. Centred header parts come first, then the centred amount
 * between two dash rules. The body follows as written, then the centred date and footer parts.
 * Null or blank parts are skipped, and any part may span several lines.
 */
package com.alrovik.partner1.common.printer;

import java.util.ArrayList;
import java.util.List;

/** Lays out the parts of a payment receipt as lines of one printer's width; every printer helper prints these. */
public class ReceiptFormatter {

    public static List<String> lines(int width, String copyTitle, String headerA, String headerB, String address,
                                     String amount, String mainContent, String date, String please,
                                     String footerA, String footerB) {
        List<String> lines = new ArrayList<>();
        // A full-width line of dashes, for example 32 dashes on a 58 mm printer.
        String rule = repeat('-', width);
        addCentered(lines, width, copyTitle);
        addCentered(lines, width, headerA);
        addCentered(lines, width, headerB);
        addCentered(lines, width, address);
        lines.add(rule);
        addCentered(lines, width, amount);
        lines.add(rule);
        // The body is neither trimmed nor centred. A blank body adds no lines and no closing rule.
        if (mainContent != null && !mainContent.trim().isEmpty()) {
            for (String line : mainContent.split("\n"))
                lines.add(line);
            lines.add(rule);
        }
        addCentered(lines, width, date);
        addCentered(lines, width, please);
        addCentered(lines, width, footerA);
        addCentered(lines, width, footerB);
        return lines;
    }

    private static void addCentered(List<String> lines, int width, String part) {
        if (part == null || part.trim().isEmpty())
            return;
        for (String line : part.split("\n")) {
            line = line.trim();
            // The left pad is half the free space, rounded down, so "TOTAL" on width 32 gets 13
            // spaces. A line as long as the width or longer is added unpadded and is not wrapped.
            lines.add(line.length() < width ? repeat(' ', (width - line.length()) / 2) + line : line);
        }
    }

    private static String repeat(char c, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++)
            builder.append(c);
        return builder.toString();
    }
}

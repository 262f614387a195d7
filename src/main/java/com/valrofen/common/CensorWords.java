package com.valrofen.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * The local sensitive-word list, shipped as the class-path resource
 * com/valrofen/common/censor_words.txt (UTF-8, one word per line).
 */
public class CensorWords {

    /**
     * Reads the word list; blank lines are skipped. An empty set when the file is missing or
     * cannot be read, so nothing gets filtered.
     */
    public static Set<String> CensorWordSet() {
        Set<String> words = new HashSet<>();
        InputStream in = CensorWords.class.getResourceAsStream("censor_words.txt");
        if (in == null) {
            return words;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) {
                    words.add(line);
                }
            }
        } catch (IOException e) {
        }
        return words;
    }
}

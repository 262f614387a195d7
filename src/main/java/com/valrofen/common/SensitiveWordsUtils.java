package com.valrofen.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Sensitive-word filter (DFA): the words are stored as a character tree, and the text is scanned
 * once from each position for the longest word starting there. Until init is called no word
 * matches.
 */
public class SensitiveWordsUtils {
    private static volatile Node root = new Node();

    private static class Node {
        private final Map<Character, Node> next = new HashMap<>();
        private boolean isEnd;
    }

    /**
     * Builds the tree from the word set, replacing any earlier one. Blank words are skipped and
     * words are trimmed.
     */
    public static void init(Set<String> words) {
        Node tree = new Node();
        if (words != null) {
            for (String word : words) {
                if (word == null || word.trim().isEmpty()) {
                    continue;
                }
                Node node = tree;
                for (char c : word.trim().toCharArray()) {
                    Node child = node.next.get(c);
                    if (child == null) {
                        child = new Node();
                        node.next.put(c, child);
                    }
                    node = child;
                }
                node.isEnd = true;
            }
        }
        root = tree;
    }

    /**
     * True when the text contains at least one sensitive word.
     */
    public static boolean contains(String text) {
        if (text == null) {
            return false;
        }
        Node tree = root;
        for (int i = 0; i < text.length(); i++) {
            if (matchLength(tree, text, i) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces every character of each sensitive word with replaceChar, e.g. "*" turns a
     * two-character word into "**". Overlapping words are covered by the longest match.
     */
    public static String replaceSensitiveWord(String text, String replaceChar) {
        if (text == null) {
            return null;
        }
        Node tree = root;
        StringBuilder result = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int length = matchLength(tree, text, i);
            if (length > 0) {
                for (int j = 0; j < length; j++) {
                    result.append(replaceChar);
                }
                i += length;
            } else {
                result.append(text.charAt(i));
                i++;
            }
        }
        return result.toString();
    }

    /**
     * Length of the longest word starting at begin, 0 when none does.
     */
    private static int matchLength(Node tree, String text, int begin) {
        Node node = tree;
        int length = 0;
        for (int i = begin; i < text.length(); i++) {
            node = node.next.get(text.charAt(i));
            if (node == null) {
                break;
            }
            if (node.isEnd) {
                length = i - begin + 1;
            }
        }
        return length;
    }
}

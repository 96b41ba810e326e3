package com.elrorio;

import java.util.Map;

/**
 * A collection of methods for performing substitutions inside of strings.
 * <p/>
 * By default, substitution arguments are delimited by <code>{</code> and <code>}</code>.
 */
public class StringTemplates {
    /**
     * Returns a string with the escapes already substituted
     *
     * @param rawExpression the raw expression with the escapes in it
     * @param esc           the escape char to use
     * @param end           the char that ends the escape sequence
     * @param variables     the map to perform the substitutions
     * @return a string with the escapes already substituted
     */
    public static String substituteMap(String rawExpression, char esc, char end, Map<String, String> variables) {
        return process(rawExpression, new EscapeStartState(esc), new SubstitutionState(esc, end, variables));
    }


    /**
     * Substitutes the delimited arguments with the objects on the list given
     *
     * @param rawExpression the string to parse
     * @param esc           the escaping character to use
     * @param end           the character to use as the ending symbol
     * @param vars          the parameters for the substitution
     * @return the parsed string
     */
    public static String substituteArgs(String rawExpression, char esc, char end, Object[] vars) {
        return process(rawExpression, new EscapeStartState(esc), new PlaceholderExpander(esc, end, vars));
    }


    /**
     * Substitutes based on the defaults
     *
     * @param rawExpression the string to parse
     * @param vars          the substitution variables
     * @return the parsed string
     */
    public static String substitute(String rawExpression, Object... vars) {
        return substituteArgs(rawExpression, '{', '}', vars);
    }


    /**
     * Substitutes based on the defaults and a map for the names
     *
     * @param rawExpression the string to parse
     * @param vars          the map with the variable names
     * @return the parsed string
     */
    public static String substituteWithMap(String rawExpression, Map<String, String> vars) {
        return substituteMap(rawExpression, '{', '}', vars);
    }


    /**
     * Performs the string substitution with two states:
     * <ol>
     * <li>The initial state which can capture the escape sequence</li>
     * <li>The current state which does the processing.</li>
     * </ol>
     *
     * @param rawExpression the raw expression
     * @param initialState  the start state for the processing
     * @param currentState  the current state for performing the substitution
     * @return the string with the parsed expression
     */
    public static String process(String rawExpression, ParserState initialState, ParserState currentState) {
        initialState.setNext(currentState);
        currentState.setNext(initialState);

        ParserState state = initialState;
        StringBuffer expression = new StringBuffer();
        for (int ii = 0, len = rawExpression.length(); ii < len; ii++) {
            char ch = rawExpression.charAt(ii);
            state = state.feed(ch, expression);
        }


        return expression.toString();
    }


    /**
     * Prevents instantiation.
     */
    private StringTemplates() {
    }
}

/*
 * Checks that the reflection helpers read and write private fields, fall back to the superclass
 * when the named class lacks a field, and call a private static method by class name.
 */
package com.telvovex.plugin.apk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReflectUtilsTest {

    static class Base {
        private String inherited = "base";
    }

    static class Child extends Base {
        private int own = 1;

        private static String greet(String name) {
            return "hello " + name;
        }
    }

    @Test
    public void readsAndSetsPrivateFieldsFallingBackToTheSuperclass() {
        Child child = new Child();

        ReflectUtils.setFieldValue(child, Child.class.getName(), "own", 5);
        // inherited is declared only on Base, so this write needs the superclass lookup.
        ReflectUtils.setFieldValue(child, Child.class.getName(), "inherited", "changed");

        assertEquals(5, ReflectUtils.getFieldValue(child, Child.class, "own"));
        assertEquals("changed", ReflectUtils.getFieldValueByName(child, Child.class.getName(), "inherited"));
    }

    @Test
    public void invokesStaticMethodByName() {
        assertEquals("hello nox", ReflectUtils.invokeStaticMethod(Child.class.getName(), "greet",
                new Class<?>[]{String.class}, new Object[]{"nox"}));
    }
}

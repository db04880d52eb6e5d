// Stands in for YACL's EnumControllerBuilder: keeps its enum class.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public class EnumControllerBuilder<E extends Enum<E>> implements ControllerBuilder<E> {
    public Class<E> enumClass;

    /**
     * Ignores the option, which YACL's controller uses.
     */
    public static <E extends Enum<E>> EnumControllerBuilder<E> create(Option<E> option) { return new EnumControllerBuilder<>(); }

    public EnumControllerBuilder<E> enumClass(Class<E> enumClass) { this.enumClass = enumClass; return this; }
}

package com.qualeren.sdk.internal.framework.database;

/**
 * The layouts that a binding's layout includes, kept for the root (index 0): their names (the
 * included root's tag), the slots their bindings take and their layout ids.
 */
public final class IncludedLayoutInfo {
    public final Object layouts = new String[1][];
    public final Object indexes = new int[1][];
    public final Object layoutIds = new int[1][];
}

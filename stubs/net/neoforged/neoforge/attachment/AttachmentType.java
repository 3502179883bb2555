// Stand-in for NeoForge: the type of data attached to an entity.
package net.neoforged.neoforge.attachment;

public final class AttachmentType<T> {
}

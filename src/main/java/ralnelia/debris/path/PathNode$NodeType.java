package ralnelia.debris.path;

/**
 * Path1's row tables store these ordinals, so reordering changes what each number means.
 */
public enum PathNode$NodeType { Empty, Flag, Star, Mine };

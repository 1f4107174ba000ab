/*
 * A value type holding four integer edge sizes, with conversions from Rect and platform Insets and
 * back. Every factory goes through of, so all-zero values return the shared EMPTY. equals and
 * hashCode compare all four edges, so equal instances work as map keys. The API 29 platform call
 * sits in Api29, which toPlatform calls.
 */
package compat.insets;

import android.graphics.Insets;
import android.graphics.Rect;

/**
 * An immutable set of insets, for four different edges of a rectangle.
 */
public final class EdgeInsets {

  /** An EdgeInsets instance with zeros in all four edges. */
  public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);

  /** The left side of the rectangle. */
  public final int left;

  /** The top side of the rectangle. */
  public final int top;

  /** The right side of the rectangle. */
  public final int right;

  /** The bottom side of the rectangle. */
  public final int bottom;

  /**
   * The public constructor always allocates, unlike of, and does no checking; negative edges are
   * kept as given.
   */
  public EdgeInsets(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /** Returns an instance holding the larger value of each edge of the supplied EdgeInsets instances. */
  public static EdgeInsets union(EdgeInsets a, EdgeInsets b) {
    // Per-edge maximum. For example, (10,0,0,5) and (0,20,0,3) give (10,20,0,5).
    return EdgeInsets.of(
        Math.max(a.left, b.left),
        Math.max(a.top, b.top),
        Math.max(a.right, b.right),
        Math.max(a.bottom, b.bottom));
  }

  /**
   * Creates an EdgeInsets instance with each edge of the rectangle initialized as specified. Constants
   * are used instead of allocating objects when all four edges are zero.
   *
   * @param left The left edge of the EdgeInsets instance.
   * @param top The top of the EdgeInsets instance.
   * @param right The right edge of the EdgeInsets instance.
   * @param bottom The bottom edge of the EdgeInsets instance.
   */
  public static EdgeInsets of(int left, int top, int right, int bottom) {
    // All-zero input returns the shared EMPTY. Other values get a fresh instance, so compare with
    // equals, not ==.
    if (left == 0 && top == 0 && right == 0 && bottom == 0) {
      return EMPTY;
    }
    return new EdgeInsets(left, top, right, bottom);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact same class, so only another EdgeInsets can be equal.
    if (o == null || getClass() != o.getClass()) return false;
    EdgeInsets rect = (EdgeInsets) o;
    // Value equality on all four edges, matching hashCode.
    return bottom == rect.bottom
        && left == rect.left
        && right == rect.right
        && top == rect.top;
  }

  @Override
  public final int hashCode() {
    // For (1,2,3,4): ((1*31+2)*31+3)*31+4 = 31810.
    int result = left;
    result = 31 * result + top;
    result = 31 * result + right;
    result = 31 * result + bottom;
    return result;
  }

  @Override
  public final String toString() {
    // For example, (1,2,3,4) prints as Insets{left=1, top=2, right=3, bottom=4}.
    return "Insets{"
        + "left="
        + left
        + ", top="
        + top
        + ", right="
        + right
        + ", bottom="
        + bottom
        + '}';
  }

  /**
   * Returns an EdgeInsets instance built from the edges of the given {@link Rect}.
   */
  public static EdgeInsets ofRect(Rect rect) {
    // Rect coordinates are taken directly as edge sizes, with no conversion.
    return EdgeInsets.of(rect.left, rect.top, rect.right, rect.bottom);
  }

  /**
   * Returns an EdgeInsets instance built from the edges of the given platform {@link Insets}.
   */
  public static EdgeInsets ofInsets(Insets insets) {
    // Goes through of, so all-zero platform insets map to EMPTY.
    return EdgeInsets.of(insets.left, insets.top, insets.right, insets.bottom);
  }

  /** Converts this instance into a platform {@link Insets}. */
  public final Insets toPlatform() {
    // Platform Insets.of exists from API 29, so callers must run on 29 or later.
    return Api29.of(left, top, right, bottom);
  }

  /**
   * Keeps the API 29 platform call in its own class.
   */
  public static final class Api29 {

    public static Insets of(int left, int top, int right, int bottom) {
      return Insets.of(left, top, right, bottom);
    }
  }
}

/*
 * Extends LinearLayoutManager without adding members and declares only a protected no-argument
 * constructor.
 */
package ru.evlatix.view.recyclerview.layoutmanager

import androidx.recyclerview.widget.LinearLayoutManager

public class BlockFocusLinearLayoutManager protected constructor() : LinearLayoutManager(null, null, 0, 0) {
}

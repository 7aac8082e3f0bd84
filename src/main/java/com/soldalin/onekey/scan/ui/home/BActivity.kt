/*
 * Abstract AppCompatActivity that adds no members of its own.
 */
package com.soldalin.onekey.scan.ui.home

import androidx.appcompat.app.AppCompatActivity

abstract class BActivity : AppCompatActivity()

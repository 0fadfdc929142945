/*
 * An activity base class that inherits all behaviour from AppCompatActivity and adds nothing.
 */
package com.fenvetro.anjian.application;

import androidx.appcompat.app.AppCompatActivity;

public class AppActivity extends AppCompatActivity {
}
